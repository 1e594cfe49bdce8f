/*
 * Shows country entries as a phone code beside a country name. Each holder finds its views once,
 * then every bind copies both values from the entry at the bound position. The count comes
 * straight from the list, which is kept by reference.
 */
package com.veldedor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.Countries;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class CountryCodeAdapter extends RecyclerView.Adapter<CountryCodeAdapter.CountryViewHolder> {

    private ArrayList<Countries> countries;

    public CountryCodeAdapter(ArrayList<Countries> countries) {
        this.countries = countries;
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        // Both values come from the same list element, so the code and the name on a row always
        // belong to one country.
        holder.phoneCode.setText(countries.get(position).getCountryPhoneCode());
        holder.countryName.setText(countries.get(position).getCountryName());
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_country_code, parent, false);

        return new CountryViewHolder(view);
    }


    protected class CountryViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both views are found once in the constructor, so binding does no view searches.
         */
        CustomFontTextView phoneCode;
        CustomFontTextView countryName;

        public CountryViewHolder(View itemView) {
            super(itemView);
            phoneCode = (CustomFontTextView) itemView.findViewById(R.id.tvCountryCodeDigit);
            countryName = (CustomFontTextView) itemView.findViewById(R.id.tvItemCountryName);
        }

    }


}
