/*
 * Lists the products of an order in sections, one section per OrderProducts entry, with each row
 * showing an item's name, quantity and total price. SectionedAdapter flattens the sections into
 * positions: it asks getGroupCount and getChildCount for the shape and calls onBindChildViewHolder
 * with the section and item indexes for each child row. Group rows are plain dividers between
 * sections and carry no data. Prices take their currency from the CurrentOrder singleton, not from
 * the items.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.OrderProductItem;
import com.veldedor.models.datamodels.OrderProducts;
import com.veldedor.models.singleton.CurrentOrder;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.SectionedAdapter;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

/**
 * This class represents adapter for shows the details of ordered product.
 */
public class OrderProductAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {

    private List<OrderProducts> sections;

    /**
     * Shared ApiResponseParser, used only for its price format.
     */
    private ApiResponseParser formatter;

    /**
     * Constructor for product adapter
     */
    public OrderProductAdapter(List<OrderProducts> sections) {
        formatter = ApiResponseParser.getInstance();
        this.sections = sections;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2: group row, -1: child row
        switch (viewType) {
            case -2:
                View sv = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_divider, parent, false);
                return new DividerViewHolder(sv);
            case -1:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_order_history_detail_item, parent, false);
                return new ProductViewHolder(view);
            // Only the two types above are expected, and any other type yields no holder.
            default:
                return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int sectionIndex, int itemIndex, int absolutePosition) {
        ProductViewHolder row = (ProductViewHolder) holder;
        // itemIndex counts within its section, not across the whole list, so it indexes that
        // section's items directly.
        OrderProductItem item = sections.get(sectionIndex).getItems().get(itemIndex);

        row.itemName.setText(item.getItemName());
        row.quantity.setText(String.valueOf(item.getQuantity()));
        // The item's combined item and specification total is shown as given, and it is not
        // multiplied by quantity here.
        double price = item.getTotalItemAndSpecificationPrice();

        // The currency from CurrentOrder is placed directly before the formatted price, with no
        // space.
        row.itemPrice.setText(CurrentOrder.getInstance().getCurrency()+formatter.priceFormat.format(price));

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int sectionIndex) {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getGroupCount() {
        return sections.size();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getChildCount(int section) {
        // A section's number of child rows is the size of its items list.
        return sections.get(section).getItems().size();
    }


    /**
     * This class represents view holder for store product
     */
    protected class ProductViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView itemName;

        CustomFontTextView quantity;

        CustomFontTextView itemPrice;


        /**
         * Constructor for view holder
         */
        public ProductViewHolder(View itemView) {
            super(itemView);
            itemName = (CustomFontTextView) itemView.findViewById(R.id.tvOderItemName);
            quantity = (CustomFontTextView) itemView.findViewById(R.id.tvOrderQuantity);
            itemPrice = (CustomFontTextView) itemView.findViewById(R.id.tvOrderItemPrice);
        }

    }

    /**
     * This class represents view holder for divider
     */
    protected class DividerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Constructor for view holder
         */
        public DividerViewHolder(View itemView) {
            // Holds only the inflated divider view, which has nothing to bind.
            super(itemView);

        }

    }

}
