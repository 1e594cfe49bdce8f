/*
 * Shows earnings grouped into sections: each inner list is one section. Its header text comes from
 * the first entry's main title, followed by one row per entry with that entry's title and price.
 * The SectionedAdapter base calls getGroupCount and getChildCount to size the list and passes
 * section indexes to the group and child bind methods. Rows in the final section show their names
 * in all caps.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.EarningData;
import com.veldedor.utils.SectionedAdapter;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class EarningsAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {
    /**
     * The outer index is the section and the inner index the row inside it. Every section needs at
     * least one entry because the header reads entry 0.
     */
    private ArrayList<ArrayList<EarningData>> sections;

    public EarningsAdapter(ArrayList<ArrayList<EarningData>> earningList) {
        this.sections = earningList;
    }

    @Override
    public int getGroupCount() {
        return sections.size();
    }

    @Override
    public int getChildCount(int section) {
        return sections.get(section).size();
    }

    @Override
    public void onBindGroupViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EarningHeaderViewHolder header = (EarningHeaderViewHolder) holder;
        // Header text comes from entry 0 only; the main titles of the other entries in the section
        // are not read.
        header.header.setText(sections.get(position).get(0).getTitleMain());
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int position, int relativePosition, int absolutePosition) {
        EarningItemViewHolder item = (EarningItemViewHolder) holder;
        item.name.setText(sections.get(position).get(relativePosition).getTitle());
        item.price.setText(sections.get(position).get(relativePosition).getPrice());
        // With three sections, only position 2 gets all-caps names. setAllCaps runs for every row
        // with true or false, so a recycled view drops the style again.
        boolean isLastSection = (sections.size() - 1 == position);
        item.name.setAllCaps(isLastSection);
         }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -2 is the section header row, -1 a child row
        switch (viewType) {
            case -2:
                return new EarningHeaderViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_earning_header, parent, false));
            case -1:
                return new EarningItemViewHolder(LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_earning_item, parent, false));
        }
        return null;

    }

    protected class EarningHeaderViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextViewTitle header;

        public EarningHeaderViewHolder(View itemView) {
            super(itemView);
            header = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvEarningHeader);
        }
    }

    protected class EarningItemViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView name, price;

        public EarningItemViewHolder(View itemView) {
            super(itemView);
            name = (CustomFontTextView) itemView.findViewById(R.id.tvName);
            price = (CustomFontTextView) itemView.findViewById(R.id.tvPrice);
        }
    }

}
