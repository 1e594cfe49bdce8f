/*
 * Lists an item's specifications as sections. Each Specifications entry is a header with its name
 * and price, followed by one row per sub-item with that sub-item's name and price. The class is
 * package-private, and OrderItemsAdapter builds one for the nested list in each item's child row.
 * A price of zero or less is shown as blank text, and positive prices get the currency string
 * prepended to the shared parser's formatted amount.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.SpecificationSubItem;
import com.veldedor.models.datamodels.Specifications;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.SectionedAdapter;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

class SpecificationsAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {

    private  String currency;
    /**
     * The section index selects a Specifications entry, and the child index selects an entry
     * within its sub-item list.
     */
    private List<Specifications> specifications;

    SpecificationsAdapter(Context context, List<Specifications> specifications, String currency) {
        this.specifications = specifications;
        this.currency = currency;
    }

    @Override
    public int getGroupCount() {
        return specifications.size();
    }

    @Override
    public int getChildCount(int section) {
        // Each section's row count is the size of its sub-item list, so that list must be
        // non-null. An empty list gives a header with no rows.
        return specifications.get(section).getList().size();
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SpecificationSectionViewHolder header = (SpecificationSectionViewHolder) holder;
        Specifications specification = specifications.get(position);
        header.title.setText(specification.getName());
        // For example, a price of 2 shows the currency followed by the formatted 2. A price of 0
        // clears the text, so a recycled view shows no stale price.
        if (specifications.get(position).getPrice() >0) {
            header.price.setText(currency +
                    ApiResponseParser.getInstance().priceFormat.format(specifications.get(position).getPrice()));
        } else {
            header.price.setText("");
        }

    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position, int relativePosition, int absolutePosition) {
        SpecificationViewHolder item = (SpecificationViewHolder) holder;
        // relativePosition is the index inside this section, not the overall adapter position.
        SpecificationSubItem specificationSubItem = specifications.get(position).getList().get(relativePosition);

        if (specificationSubItem.getPrice() > 0) {
            item.price.setText(currency +
                    ApiResponseParser.getInstance().priceFormat.format(specificationSubItem.getPrice()));
        } else {
            item.price.setText("");
        }
        item.name.setText(specificationSubItem.getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is the section header row, -1 a child row
        switch (viewType) {
            case -2:
                return new SpecificationSectionViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_order_specification_section, parent, false));
            case -1:
                return new SpecificationViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_order_specification_item, parent, false));
            default:
                return null;

        }
    }

    protected class SpecificationSectionViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextViewTitle title, price;

        public SpecificationSectionViewHolder(View itemView) {
            super(itemView);
            title = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvSectionSpeci);
            price = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvSectionSpeciPrice);
        }
    }

    private class SpecificationViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView name, price;

        public SpecificationViewHolder(View itemView) {
            super(itemView);
            name = (CustomFontTextView) itemView.findViewById(R.id.tvSpecification);
            price = (CustomFontTextView) itemView.findViewById(R.id.tvSubSpeciPrice);
        }
    }
}
