/*
 * Shows a list of analytic entries, each row a title beside its value. RecyclerView calls
 * onCreateViewHolder to inflate a row and find its two text views once, then onBindViewHolder to
 * copy the entry at the given position into them, and getItemCount sets how many rows exist.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.Analytic;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class AnalyticsAdapter extends RecyclerView.Adapter<AnalyticsAdapter.AnalyticsViewHolder> {


    /**
     * The caller's list is stored, not copied, so later edits to it appear once the adapter is
     * notified.
     */
    private ArrayList<Analytic> analytics;

    public AnalyticsAdapter(ArrayList<Analytic> analytic) {
        this.analytics = analytic;
    }

    @Override
    public int getItemCount() {
        return analytics.size();
    }

    @Override
    public void onBindViewHolder(AnalyticsViewHolder holder, int position) {
        // Both views are overwritten on every bind because a recycled holder still shows the text
        // of the row it last displayed.
        holder.name.setText(analytics.get(position).getTitle());
        holder.value.setText(analytics.get(position).getValue());
    }

    @Override
    public AnalyticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_analitic_item, parent, false);

        return new AnalyticsViewHolder(view);
    }


    protected class AnalyticsViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextViewTitle name;
        CustomFontTextView value;

        public AnalyticsViewHolder(View itemView) {
            super(itemView);
            value = itemView.findViewById(R.id.tvAnalyticValue);
            name = itemView.findViewById(R.id.tvAnalyticName);
        }


    }


}
