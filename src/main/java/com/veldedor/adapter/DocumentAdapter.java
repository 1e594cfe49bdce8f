/*
 * Lists uploaded documents. Each row shows the document's name and image, plus an ID number line,
 * an expiry date line and a mandatory marker that depend on flags in its document details.
 * onCreateViewHolder records the parent context, and onBindViewHolder uses it for string resources
 * and ImageLoader, so binding depends on that step. Expiry dates arrive as ISO text and are
 * reformatted through the shared ApiResponseParser's formats.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.Documents;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {


    private List<Documents> documents;
    private Context context;
    /**
     * Shared ApiResponseParser instance, used here only for its isoFormat and dateFormat.
     */
    private ApiResponseParser formatter;

    public DocumentAdapter(List<Documents> documents) {
        this.documents = documents;
        this.formatter = ApiResponseParser.getInstance();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {

        Documents data = documents.get(position);

        // Each optional line is shown or hidden in both branches, because holders are recycled
        // between documents with different flags.
        if (data.getDocumentDetails().isIsUniqueCode()) {
            holder.idNumber.setVisibility(View.VISIBLE);
            String id = context.getResources().getString(R.string.text_id_number);
            // With no unique code, the label is shown alone, without a trailing space.
            if(!TextUtils.isEmpty(data.getUniqueCode())){
                id = id +" "+data.getUniqueCode() ;
            }
            holder.idNumber.setText(id);
        } else {
            holder.idNumber.setVisibility(View.GONE);
        }

        if (data.getDocumentDetails().isIsExpiredDate()) {
            String expire = context.getResources().getString(R.string.text_expire_date);
            holder.expireDate.setVisibility(View.VISIBLE);
            try {
                // The date is parsed from ISO form and rewritten with dateFormat. If it is empty
                // or fails to parse, the label is shown alone and the failure is only logged.
                if(!TextUtils.isEmpty(data.getExpiredDate())){
                    Date date = formatter.isoFormat.parse(data.getExpiredDate());
                    expire =  expire + " "+formatter.dateFormat.format(date);
                }
            } catch (ParseException e) {
                AppLogger.handleException(DocumentAdapter.class.getName(),e);
            }
            holder.expireDate.setText(expire);

        } else {
            holder.expireDate.setVisibility(View.GONE);
        }

        // Only the visibility of the option text depends on the mandatory flag, and its content
        // comes from the layout.
        if (data.getDocumentDetails().isIsMandatory()) {
            holder.option.setVisibility(View.VISIBLE);
        } else {
            holder.option.setVisibility(View.GONE);
        }

        holder.documentTitle.setText(data.getDocumentDetails().getDocumentName());


        // The image path is joined to a fixed base address, and the uploading drawable is used
        // both while loading and when loading fails.
        ImageLoader.with(context)
                .load("https://admin.example/" + data.getImageUrl())
                .centerCrop()
                .error(ResourcesCompat.getDrawable(context.getResources(), R.drawable.uploading, null))
                .placeholder(ResourcesCompat.getDrawable(context.getResources(),R.drawable.uploading, null))
                .into(holder.documentImage);

    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved for onBindViewHolder, which reads resources and loads images through it.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_document, parent, false);

        return new DocumentViewHolder(view);
    }


    protected class DocumentViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView documentTitle;
        CustomFontTextView idNumber;
        CustomFontTextView expireDate;
        CustomFontTextView option;
        ImageView documentImage;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            documentTitle = (CustomFontTextView) itemView.findViewById(R.id.tvDocumentTittle);
            idNumber = (CustomFontTextView) itemView.findViewById(R.id.tvIdNumber);
            expireDate = (CustomFontTextView) itemView.findViewById(R.id.tvExpireDate);
            documentImage = (ImageView) itemView.findViewById(R.id.ivDocumentImage);
            option = (CustomFontTextView) itemView.findViewById(R.id.tvOption);
        }

    }


}
