/*
 * Shows one row per order payment. Each element of an Object list is read as an OrderPayment to
 * fill the order number, total, service fees, provider income, paid amount, cash held, payout and
 * payment mode. Amounts go through the shared ApiResponseParser price format without a currency
 * prefix.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.parser.ApiResponseParser;
import com.nasmidelivery.deliveryman.R;

import java.util.List;

public class OrderPaymentAdapter extends RecyclerView.Adapter<OrderPaymentAdapter.OrderPaymentViewHolder> {
    /**
     * Declared as Object, but every element must be an OrderPayment; anything else throws
     * ClassCastException when its row binds.
     */
    private List<Object> items;
    private Context context;
    private ApiResponseParser parser;

    public OrderPaymentAdapter(Context context, List<Object> orders) {
        this.items = orders;
        this.context = context;
        this.parser = ApiResponseParser.getInstance();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(OrderPaymentViewHolder holder, int position) {
        OrderPayment orderPayment = (OrderPayment) items.get(position);
        // The order number is shown as the bare number, without the label and '#' prefix used in
        // the delivery list.
        holder.orderNumber.setText(String.valueOf(orderPayment.getOrderUniqueId()));
        // All six amounts use the same format and no currency sign. For example, a total of 12.5
        // and fees of 1.25 are each formatted alone.
        holder.total.setText(parser.priceFormat.format(orderPayment.getTotal()));
        holder.serviceFees.setText(parser.priceFormat.format(orderPayment.getTotalServicePrice()));
        holder.profit.setText(parser.priceFormat.format(orderPayment.getTotalProviderIncome()));
        holder.paid.setText(parser.priceFormat.format(orderPayment.getProviderPaidOrderPayment()));
        holder.cash.setText(parser.priceFormat.format(orderPayment.getProviderHaveCashPayment()));
        holder.earn.setText(parser.priceFormat.format(orderPayment.getPayToProvider()));

        // Cash mode shows the cash label; every other mode falls back to the card label.
        holder.payBy.setText(orderPayment.isPaymentModeCash() ? context.getResources().getString(R.string.text_cash):context.getResources().getString(R.string.text_card));
    }

    @Override
    public OrderPaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_payment_and_earning, parent, false);
        return new OrderPaymentViewHolder(view);
    }

    protected class OrderPaymentViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView serviceFees, total, paid, profit, cash, earn;
        CustomFontTextView orderNumber, payBy;

        public OrderPaymentViewHolder(View itemView) {
            super(itemView);
            orderNumber = (CustomFontTextView) itemView.findViewById(R.id.tvOderNumber);

            payBy = (CustomFontTextView) itemView.findViewById(R.id.tvPayBy);
            total = (CustomFontTextView) itemView.findViewById(R.id.tvTotal);

            serviceFees = (CustomFontTextView) itemView.findViewById(R.id.tvServiceFees);

            profit = (CustomFontTextView) itemView.findViewById(R.id.tvProfit);

            paid = (CustomFontTextView) itemView.findViewById(R.id.tvPaid);

            cash = (CustomFontTextView) itemView.findViewById(R.id.tvCash);

            earn = (CustomFontTextView) itemView.findViewById(R.id.tvEarn);
        }
    }
}
