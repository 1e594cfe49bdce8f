/*
 * Shows a list of cities by their nickname, with one text view per row. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder from the entry at the same index. The row
 * count is the list size, so the list must be non-null by the time the adapter is first asked for
 * its count.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.Cities;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {

    private ArrayList<Cities> cities;

    public CityListAdapter(ArrayList<Cities> cities) {
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // The list is read at bind time, so changes made to it show on the next bind after the
        // adapter is notified.
        holder.cityName.setText(cities.get(position).getCityNickName());
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_name, parent, false);

        return new CityViewHolder(view);
    }


    protected class CityViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            cityName = (CustomFontTextView) itemView.findViewById(R.id.tvItemCityName);
        }

    }


}
