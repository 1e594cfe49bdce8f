/*
 * Shows the entries of the language_name array resource as a plain text list. The array is read
 * once in the constructor, so the adapter needs a Context when it is built, and the array's length
 * fixes the row count. Rows reuse the city name layout and its text view.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.nasmidelivery.deliveryman.R;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {

    private TypedArray languages;

    public LanguageListAdapter(Context context) {
        languages = context.getResources().obtainTypedArray(R.array.language_name);
    }

    @Override
    public int getItemCount() {
        return languages.length();
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        // The position maps directly to the array index, so the row order matches the resource
        // order.
        holder.languageName.setText(languages.getString(position));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_name, parent, false);

        return new LanguageViewHolder(view);
    }


    protected class LanguageViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView languageName;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            languageName = (CustomFontTextView) itemView.findViewById(R.id.tvItemCityName);
        }

    }


}
