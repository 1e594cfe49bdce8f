/*
 * Binds each available delivery into a row of R.layout.layout_delivery for the delivery listing
 * screen. Every row reads only the first Order of its AvailableOrder. It shows the store name or a
 * courier label, the first pickup and destination addresses, a status label, the order number, a
 * formatted pick-up time and the store image. onCreateViewHolder stores the parent's Context in a
 * field that onBindViewHolder then reads for string resources, so binding depends on at least one
 * holder having been created first. Dates are parsed and formatted with the shared
 * ApiResponseParser instance.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.AvailableDeliveryActivity;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.datamodels.Order;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.ImageLoader;
import com.nasmidelivery.deliveryman.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

/**
 * RecyclerView adapter class for available deliveries listing
 *
 */

public class AvailableOrdersAdapter extends RecyclerView.Adapter<AvailableOrdersAdapter.AvailableOrderViewHolder> {
    /**
     * Backing list read by position. The adapter keeps the caller's list reference rather than a
     * copy, so callers must notify the adapter after changing it.
     */
    private ArrayList<AvailableOrder> orders;
    private ApiResponseParser parser;
    /**
     * Null until onCreateViewHolder runs, and used only for resource strings while binding.
     */
    private Context context;
    private AvailableDeliveryActivity activity;

    public AvailableOrdersAdapter(AvailableDeliveryActivity availableDeliveryActivity, ArrayList<AvailableOrder> orders) {
        this.orders = orders;
        this.parser = ApiResponseParser.getInstance();
        this.activity = availableDeliveryActivity;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(AvailableOrderViewHolder holder, int position) {
        // Each AvailableOrder must hold at least one Order; an empty order list throws
        // IndexOutOfBoundsException here.
        Order order = orders.get(position).getOrderList().get(0);
        // A ParseException from the ready-time string is only logged, and the date line is hidden.
        try {
            // A null or empty ready time hides the date line. Otherwise the ISO string is parsed
            // and shown in the parser's date-time format after the pick-up prefix.
            if (TextUtils.isEmpty(order.getEstimatedTimeForReadyOrder())) {
                holder.deliveryDate.setVisibility(View.GONE);
            } else {
                Date estimateDate = parser.isoFormat.parse(order.getEstimatedTimeForReadyOrder());
                String eDate = context.getResources().getString(R.string.text_pick_up_order_after) + " " + parser.dateTimeFormat.format(estimateDate);
                holder.deliveryDate.setText(eDate);
                // Visibility is set in both branches because a recycled holder may still carry
                // GONE from an earlier row.
                holder.deliveryDate.setVisibility(View.VISIBLE);
            }
        } catch (ParseException ex) {
            AppLogger.handleException(AvailableOrdersAdapter.class.getName(), ex);
            holder.deliveryDate.setVisibility(View.GONE);
        }

        // Delivery type 2 shows the fixed text Courier in place of a store name.
        holder.customerName.setText(order.getDeliveryType() == 2 ? "Courier" : order.getStoreName());
        // Only the first pickup and destination addresses are shown, so both lists must be
        // non-empty.
        holder.addressOne.setText(order.getPickupAddresses().get(0).getAddress());
        holder.addressTwo.setText(order.getDestinationAddresses().get(0).getAddress());
        holder.deliveryStatus.setText(getDeliveryStatusText(order.getDeliveryStatus()));
        String orderNo = context.getResources().getString(R.string.text_order_number) + " #" + orders.get(position).getOrderList().get(0).getOrderUniqueId();
        holder.orderNumber.setText(orderNo);
        // The store image path is appended to a fixed base URL, and the placeholder drawable is
        // used both while loading and on failure.
        ImageLoader.with(activity)
                .load("https://delivery.example/" + order.getStoreImage())
                .dontAnimate()
                .placeholder(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.placeholder, null))
                .error(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.placeholder, null))
                .into(holder.customerImage);
    }

    @Override
    public AvailableOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here for onBindViewHolder; each call overwrites it with the latest parent's
        // Context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_delivery, parent, false);
        return new AvailableOrderViewHolder(view);
    }

    /**
     * Maps a delivery status code to its label. Every code without a case returns an empty string,
     * which blanks the status view.
     */
    private String getDeliveryStatusText(int deliveryStatus) {
        String statusMsg = "";
        // only status 9 has a label
        switch (deliveryStatus) {
            case 9:
                statusMsg = activity.getResources().getString(R.string.msg_new_delivery);
                break;
        }
        return statusMsg;
    }


    protected class AvailableOrderViewHolder extends RecyclerView.ViewHolder {
        ImageView customerImage;
        CustomFontTextViewTitle customerName;
        CustomFontTextView deliveryDate;
        CustomFontTextView addressTwo;
        CustomFontTextView addressOne;
        CustomFontTextView deliveryStatus;
        CustomFontTextView orderNumber;

        public AvailableOrderViewHolder(View itemView) {
            super(itemView);
            customerImage = (ImageView) itemView.findViewById(R.id.ivCustomerImage);
            customerName = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvCustomerName);
            deliveryDate = (CustomFontTextView) itemView.findViewById(R.id.tvDeliveryDate);
            addressTwo = (CustomFontTextView) itemView.findViewById(R.id.tvAddressTwo);
            addressOne = (CustomFontTextView) itemView.findViewById(R.id.tvAddressOne);
            deliveryStatus = (CustomFontTextView) itemView.findViewById(R.id.tvDeliveryStatus);
            orderNumber = (CustomFontTextView) itemView.findViewById(R.id.tvOrderNumber);
        }
    }

}
