/*
 * Lists the products of one order as sections. Each OrderProductItem becomes a header row with its
 * name, total price, optional first image and a quantity-times-unit-price line. Each header is
 * followed by exactly one child row, which hosts a nested RecyclerView filled by a fresh
 * SpecificationsAdapter for the item's specifications, plus note views. Prices get the given
 * currency string prepended to the shared ApiResponseParser price format. Images load only when
 * the showImages flag is set.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.OrderProductItem;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.ImageLoader;
import com.veldedor.utils.SectionedAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

public class OrderItemsAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {


    /**
     * Each element is one section; the caller's list reference is kept, not copied.
     */
    List<OrderProductItem> items;
    private Context context;
    private boolean showImages;
    /**
     * Placed directly before each formatted amount, with no space between them.
     */
    private String currency;

    public OrderItemsAdapter(Context context, List<OrderProductItem> items, String currency, boolean showImages) {
        this.context = context;
        this.items = items;
        this.currency = currency;
        this.showImages = showImages;
    }


    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildCount(int section) {
        // Every item has exactly one child row, which holds its specifications list and note.
        return 1;
    }


    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderItemViewHolder header = (OrderItemViewHolder) holder;
        OrderProductItem orderProductItem = items.get(position);
        header.name.setText(orderProductItem.getItemName());

        // A total of zero or less leaves the price blank instead of showing a formatted zero,
        // which also clears any price left on a recycled view.
        if (orderProductItem.getTotalItemAndSpecificationPrice() > 0) {
            header.price.setText(currency +
                    ApiResponseParser.getInstance().priceFormat
                            .format(orderProductItem.getTotalItemAndSpecificationPrice()));
        } else {
            header.price.setText("");
        }

        // The image list must be non-null. Only its first URL is loaded, and the view is hidden
        // when the list is empty or images are turned off.
        if (!orderProductItem.getImageUrl().isEmpty() && showImages) {
            ImageLoader.with(context)
                    .load("https://delivery.example/" + orderProductItem.getImageUrl().get(0))
                    .dontAnimate()
                    .placeholder(ResourcesCompat.getDrawable(context.getResources(), R.drawable.placeholder, null))
                    .error(ResourcesCompat.getDrawable(context.getResources(), R.drawable.placeholder, null))
                    .into(header.image);
            header.image.setVisibility(View.VISIBLE);
        } else {
            header.image.setVisibility(View.GONE);
        }

        // Unit price is item price plus specification price. For example, 4.00 + 1.50 = 5.50 with
        // quantity 2 gives the Qty text, a space, 2 X, then the currency and the formatted 5.50.
        // When the sum is not above zero, only the Qty text and the quantity are shown, with no
        // space between them.
        double price = orderProductItem.getItemPrice() + orderProductItem.getTotalSpecificationPrice();
        header.count.setText(price > 0 ? context.getResources().getString(R.string.text_qty) + " " + orderProductItem.getQuantity() + " X " +
                currency + ApiResponseParser.getInstance().priceFormat.format(price) :
                context.getResources().getString(R.string.text_qty) + orderProductItem.getQuantity());


        // The first item has no divider above it, and every later item shows one.
        header.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position, int relativePosition, int absolutePosition) {
        ItemNoteViewHolder noteViewHolder = (ItemNoteViewHolder) holder;
        // A new layout manager and a new SpecificationsAdapter are created on every bind,
        // replacing the ones set when the holder was built.
        LinearLayoutManager lm = new LinearLayoutManager(context);
        SpecificationsAdapter adapter = new SpecificationsAdapter(context, items.get(position).getSpecifications(), currency);
        noteViewHolder.rootRecycler.setLayoutManager(lm);
        noteViewHolder.rootRecycler.setAdapter(adapter);

        String tempNote = "";

        if (TextUtils.isEmpty(tempNote)) {
            noteViewHolder.note.setVisibility(View.GONE);
            noteViewHolder.noteHeading.setVisibility(View.GONE);
        } else {
            noteViewHolder.note.setVisibility(View.VISIBLE);
            noteViewHolder.noteHeading.setVisibility(View.VISIBLE);
            noteViewHolder.note.setText(tempNote);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is the section header row, -1 a child row
        switch (viewType) {
            case -2:
                return new OrderItemViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_oreder_detail_section, parent, false));

            case -1:
                return new ItemNoteViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_order_detail_items, parent, false));
        }
        return null;
    }


    /**
     * Header row holder for one product item: name, price, quantity line, image and top divider.
     */
    protected class OrderItemViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView count;
        CustomFontTextViewTitle name, price;
        View divider;
        RoundedImageView image;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.ivItems);
            name = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvItemName);
            count = (CustomFontTextView) itemView.findViewById(R.id.tvItemCounts);
            price = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvItemsPrice);
            divider = itemView.findViewById(R.id.ivListDivider);
        }
    }

    /**
     * Child row holder. As an inner class, its constructor uses the adapter's context field to
     * give the nested list a vertical layout manager.
     */
    protected class ItemNoteViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rootRecycler;
        CustomFontTextViewTitle noteHeading;
        CustomFontTextView note;

        public ItemNoteViewHolder(View itemView) {
            super(itemView);
            rootRecycler = (RecyclerView) itemView.findViewById(R.id.root_recycler);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            rootRecycler.setLayoutManager(lm);
            note = (CustomFontTextView) itemView.findViewById(R.id.tvItemNote);
            noteHeading = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvItemNoteHeading);
        }
    }
}
