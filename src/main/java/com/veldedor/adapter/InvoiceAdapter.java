package com.veldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.Invoice;
import com.veldedor.utils.SectionedAdapter;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

/**
 * This class represents the adapter for Invoice
 */
public class InvoiceAdapter extends SectionedAdapter {

    /**
     * Array of the items
     */
    private ArrayList<ArrayList<Invoice>> sections;

    /**
     * Reference of context
     */
    private Context context;



    /**
     * Constructor for invoice adapter
     * 
     * Param sections - items of the section
     *
     */
    public InvoiceAdapter(ArrayList<ArrayList<Invoice>> sections) {
        // Each inner list is one section. Every section must hold at least one entry, because its
        // header reads the first entry's tag title.
        this.sections = sections;
    }

    /**
     * Binds the child view holder
     *
     * Param holder - Reference of view holder
     * Param sectionIndex - Section number
     * Param itemIndex - Item index
     * Param absolutePosition - Position of the row in the whole list
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex, int absolutePosition) {
        // Relies on the context set in onCreateViewHolder.
        InvoiceViewHolder row = (InvoiceViewHolder) holder;
        row.title.setText(sections.get(sectionIndex).get(itemIndex).getTitle());
        row.subTitle.setText(sections.get(sectionIndex).get(itemIndex).getSubTitle());
        row.price.setText(sections.get(sectionIndex).get(itemIndex).getPrice());

        // Rows are matched by title against the localized total-item and total-service strings.
        // These titles must come from the same string resources, in the same locale, for the
        // highlight to apply.
        if(TextUtils.equals(context.getResources().getString(R.string.text_total_item_cost),sections.get(sectionIndex).get(itemIndex).getTitle()) ||
                TextUtils.equals(context.getResources().getString(R.string.text_total_service_cost),sections.get(sectionIndex).get(itemIndex).getTitle())){
            row.price.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_app_headings, null));
            row.title.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_app_headings, null));
            row.title.setAllCaps(true);
        } else {
            row.price.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_app_text, null));
            row.title.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_app_text, null));
            row.title.setAllCaps(false);
        }

    }

    /**
     * Called when view holder created
     *
     * Param parent - Group of the view
     * Param viewType - Type of the view (-2: group row, -1: child row)
     * Return RecyclerView.ViewHolder reference of view holder 
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;


        // Stored for onBindChildViewHolder, which needs resources but gets no parent view.
        context = parent.getContext();


        switch (viewType) {
            case -2:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_invoice_section, parent, false);
                return new SectionViewHolder(view);
            case -1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_invoice_row_item, parent, false);
                return new InvoiceViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * Binds the group view holder
     *
     * Param holder - Reference of view holder
     * Param position - position of group
     */
    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {

        SectionViewHolder header = (SectionViewHolder) holder;
        // An empty section would throw here, since the title comes from its first entry.
        header.title.setText(sections.get(position).get(0).getTagTitle());
        // The first section's header is hidden, and its height is also set to 0 so it takes no
        // space. The else branch restores both because header holders are reused.
        if (position == 0){
            header.itemView.setVisibility(View.GONE);
            header.itemView.getLayoutParams().height = 0;
        } else {
            header.itemView.setVisibility(View.VISIBLE);
            header.itemView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

    }

    /**
     * Return the count for the group
     */
    @Override
    public int getGroupCount() {
        return sections.size();
    }

    /**
     * Return the count for the child
     */
    @Override
    public int getChildCount(int section) {
        return sections.get(section).size();
    }

    /**
     * View holder for section
     */
    protected class SectionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reference of the title
         */
        CustomFontTextView title;


        /**
         * Default constructor
         * Param itemView - Reference of view
         */
        public SectionViewHolder(View itemView) {
            super(itemView);
            title = (CustomFontTextView) itemView.findViewById(R.id.tvStoreProductName);

        }

    }

    /**
     * View holder for Invoice
     */
    protected class InvoiceViewHolder extends RecyclerView.ViewHolder {

        /**
         * Reference of the title
         */
        CustomFontTextView title;

        /**
         * Reference of the price
         */
        CustomFontTextView price;

        /**
         * Reference of the subtitle
         */
        CustomFontTextView subTitle;


        /**
         * Default constructor
         * Param itemView - Reference of view
         */
        public InvoiceViewHolder(View itemView) {
            super(itemView);
            price = (CustomFontTextView) itemView.findViewById(R.id.tvInvoicePrice);
            title = (CustomFontTextView) itemView.findViewById(R.id.tvInvoiceTitle);
            subTitle = (CustomFontTextView) itemView.findViewById(R.id.tvSubInvoiceTitle);

        }

    }
}
