/*
 * Loads a list of relative image paths into image views through ImageLoader, one path per row.
 * onCreateViewHolder stores the parent's context, and onBindViewHolder then hands it to
 * ImageLoader, so binding relies on a holder having been created first. Each path gets a fixed
 * base address in front of it before loading, and a placeholder drawable shows until the image
 * arrives.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

public class CourierImageAdapter extends RecyclerView.Adapter<CourierImageAdapter.CourierViewHolder> {


    ArrayList<String> imageUrls;
    private Context context;
    public CourierImageAdapter(ArrayList<String> urls) {
       imageUrls = urls;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls the bind method in that
        // case.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public void onBindViewHolder(CourierViewHolder holder, int position) {
        if (!imageUrls.isEmpty()) {
            ImageLoader.with(context)
                    .load("https://admin.example/" + imageUrls.get(position))
                    .placeholder(R.drawable.placeholder)
                    .into(holder.courierImage);
        }
    }

    @Override
    public CourierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Saved for onBindViewHolder, which has no parent view to take a context from.
        context = parent.getContext();
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_courier_detail, parent, false);

        return new CourierViewHolder(view);
    }


    protected class CourierViewHolder extends RecyclerView.ViewHolder {
        ImageView courierImage;

        public CourierViewHolder(View itemView) {
            super(itemView);
            courierImage = (ImageView) itemView.findViewById(R.id.ivCourier);
        }
    }


}
