/*
 * Binds each AvailableOrder to a row using only the first Order in its list. getDeliveryStatusText
 * is static and needs only a Context, so it maps status numbers to text without an adapter
 * instance. The activity is used only to read string resources.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.AvailableDeliveryActivity;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.datamodels.Order;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

/**
 * Lists the provider's active deliveries: order number, store and status of each entry's first
 * order. Row taps are handled by the fragment's RecyclerClickListener.
 */
public class ActiveOrderAdapter extends RecyclerView.Adapter<ActiveOrderAdapter.ActiveOrderViewHolder> {

    /**
     * Used only to read string resources.
     */
    private AvailableDeliveryActivity activity;
    /**
     * The caller's list is kept by reference; changes show once the adapter is notified.
     */
    private ArrayList<AvailableOrder> orders;

    public ActiveOrderAdapter(AvailableDeliveryActivity activity, ArrayList<AvailableOrder> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public ActiveOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_order, parent, false);
        return new ActiveOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActiveOrderViewHolder holder, int position) {
        // Only the first order of each entry is shown, so each entry must hold at least one order,
        // or get(0) throws.
        Order order = orders.get(position).getOrderList().get(0);
        // For example, order unique id 1042 shows as the order-number label followed by " #1042".
        String orderNo = activity.getResources().getString(R.string.text_order_number) + " #" + order.getOrderUniqueId();
        holder.orderNumber.setText(orderNo);
        // Delivery type 2 shows the fixed text "Courier" in place of a store name; every other
        // type shows the store name.
        holder.storeName.setText(order.getDeliveryType() == 2 ? "Courier" : order.getStoreName());
        holder.deliveryStatus.setText(getDeliveryStatusText(activity, order.getDeliveryStatus()));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Unknown statuses are shown as their number after the delivery-status label.
     */
    public static String getDeliveryStatusText(Context context, int deliveryStatus) {
        // Each known status maps to one string; for example, 17 gives the picked-up text and 25
        // the delivered text.
        int text;
        switch (deliveryStatus) {
            case 9:
                text = R.string.msg_new_delivery;
                break;
            case 11:
                text = R.string.text_status_accepted;
                break;
            case 13:
                text = R.string.text_status_coming_to_pickup;
                break;
            case 15:
                text = R.string.text_status_arrived_at_pickup;
                break;
            case 17:
                text = R.string.text_status_picked_up;
                break;
            case 19:
                text = R.string.text_status_started_delivery;
                break;
            case 21:
                text = R.string.text_status_arrived_at_destination;
                break;
            case 25:
                text = R.string.text_status_delivered;
                break;
            default:
                // Any other number returns the delivery-status label, a space and the number
                // itself; for example, 23 shows the label followed by " 23".
                return context.getResources().getString(R.string.text_delivery_status) + " " + deliveryStatus;
        }
        return context.getResources().getString(text);
    }

    /**
     * Caches the three text views of a row so binding does not search the layout again.
     */
    protected class ActiveOrderViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextViewTitle orderNumber;
        CustomFontTextView storeName;
        CustomFontTextView deliveryStatus;

        public ActiveOrderViewHolder(View itemView) {
            super(itemView);
            orderNumber = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvOrderNumber);
            storeName = (CustomFontTextView) itemView.findViewById(R.id.tvStoreName);
            deliveryStatus = (CustomFontTextView) itemView.findViewById(R.id.tvDeliveryStatus);
        }
    }
}
