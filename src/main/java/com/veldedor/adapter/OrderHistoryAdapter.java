/*
 * Shows completed orders grouped under date headers and reports taps on an order to an
 * OrderActionListener. The orders list and the headerPositions set line up by index: a position in
 * the set is drawn as a header whose label comes from the order stored at that index, and every
 * other position is an order row. getItemViewType turns set membership into type 1 or 2,
 * onCreateViewHolder picks the layout from that type, and onBindViewHolder branches on the holder
 * class. The context used for binding is captured in onCreateViewHolder, so that method must run
 * before any bind.
 */
package com.veldedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.fragment.OrderActionListener;
import com.veldedor.models.datamodels.OrderHistory;
import com.veldedor.models.datamodels.StoreDetail;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.ImageLoader;
import com.veldedor.utils.SectionSupport;
import com.nasmidelivery.deliveryman.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

/**
 * This class represents the adapter for Order History.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionSupport.SectionCallback {

    /**
     * Receives the id of the order whose row was tapped.
     */
    private OrderActionListener listener;

    private ArrayList<OrderHistory> orders;

    /**
     * Indexes into orders that are drawn as headers; the set is also read to decide whether a
     * row's divider is hidden.
     */
    private TreeSet<Integer> headerPositions;

    /**
     * Shared ApiResponseParser whose date, day, month, time and price formats produce all the text
     * here.
     */
    private ApiResponseParser formatter;

    private Context context;

    /**
     * Constructor for Order History Adapter
     */
    public OrderHistoryAdapter(OrderActionListener listener, TreeSet<Integer> headerPositions, ArrayList<OrderHistory> orders) {
        formatter = ApiResponseParser.getInstance();

        this.orders = orders;
        this.headerPositions = headerPositions;
        this.listener = listener;
    }

    /**
     * @return yesterday's date formatted as string
     */
    private String yesterday() {
        // Takes the device's current time in the default calendar and steps back one calendar day,
        // so on the first of a month it gives the last day of the previous month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        return formatter.dateFormat.format(c.getTime());
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemCount() {
        return orders.size();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHeaderViewType(int viewType) {
        // Agrees with getItemViewType, which returns 1 for header positions.
        return viewType == 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();

        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_store_product_header, parent, false);
            return new HeaderViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_hsitory, parent, false);

        return new OrderHistoryViewHolder(view);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        try {
            OrderHistory data = orders.get(position);

            // Header detection compares text, so the header entry's completedAt must already be in
            // dateFormat's form for Today or Yesterday to match.
            String today = formatter.dateFormat.format(new Date());

            String orderCompletedDate = data.getCompletedAt();

            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                DialogUtils.applyHeaderStyle(context, header.productName);

                if (orderCompletedDate.equals(today)) {
                    header.productName.setText(context.getString(R.string.text_today));
                } else if (orderCompletedDate.equals(yesterday())) {
                    header.productName.setText(context.getString(R.string.text_yesterday));
                } else {
                    // The header's completedAt is parsed with dateFormat, while order rows parse
                    // theirs with isoFormat, so the two kinds of entry hold dates in different
                    // forms.
                    Date date = formatter.dateFormat.parse(data.getCompletedAt());
                    String day = formatter.dayFormat.format(date);
                    String month = formatter.monthYearFormat.format(date);
                    // The day text is turned into a number for formatDayOfMonth; for example, "07"
                    // gives 7.
                    int d = Integer.valueOf(day);
                    header.productName.setText(DialogUtils.formatDayOfMonth(d) + " " + month);
                }

                // Header rows stop here, and the code below assumes an order row holder.
                return;
            }

            OrderHistoryViewHolder row = (OrderHistoryViewHolder) holder;

            // Rows with delivery type 2 get a fixed label and the placeholder image instead of
            // store details, so getStoreDetail is read only for other types.
            if(data.getDeliveryType() == 2) {
                row.storeName.setText("Courier");
                row.storeImage.setImageResource(R.drawable.placeholder);
            } else {
                StoreDetail detail = data.getStoreDetail();
                ImageLoader.with(context)
                        .load("https://admin.example/" + detail.getImageUrl())
                        .centerCrop()
                        .error(ResourcesCompat.getDrawable(context.getResources(), R.drawable.placeholder, null))
                        .placeholder(ResourcesCompat.getDrawable(context.getResources(),R.drawable.placeholder, null))
                        .into(row.storeImage);

                row.storeName.setText(detail.getName());
            }


            // Orders with status 25 are shown without the canceled mark
            if (data.getDeliveryStatus() != 25) {
                // The else branch resets the icon and the tint, because a recycled holder may
                // still carry them from another order.
                row.canceledIcon.setVisibility(View.VISIBLE);
                row.storeImage.setColorFilter(ResourcesCompat.getColor(context.getResources(), R.color.color_app_transparent_white, null));
            } else {
                row.canceledIcon.setVisibility(View.GONE);
                row.storeImage.setColorFilter(ResourcesCompat.getColor(context.getResources(), android.R.color.transparent, null));
            }

            // The currency symbol is placed directly in front of the formatted total, with no
            // space.
            String price = data.getCurrency() + formatter.priceFormat.format(orders.get(position).getTotal());

            row.orderPrice.setText(price);

            String number = context.getResources().getString(R.string.text_request_number) + " #" + data.getUniqueId();
            row.orderNumber.setText(number);

            // The completion time is parsed as ISO and shown as a time of day in upper case.
            row.orderTime.setText(formatter.timeOfDayFormat.format(formatter.isoFormat.parse(data.getCompletedAt())).toUpperCase());

            // A row hides its divider when it is the last item or the next position is a header.
            // For example, with headers {0, 3} and six orders, rows 2 and 5 hide it and rows 1 and
            // 4 show it.
            if (orders.size() - 1 == position || headerPositions.contains(position + 1)) {
                row.divider.setVisibility(View.GONE);
            } else {
                row.divider.setVisibility(View.VISIBLE);
            }


            // For Profit
            String profit = context.getResources().getString(R.string.text_profit) + " : " + data.getCurrency() + formatter.priceFormat.format(orders.get(position).getProviderProfit());
            row.providerProfit.setText(profit);


        } catch (ParseException e) {
            // A date that fails to parse is logged, and binding of that row stops at the failing
            // step.
            AppLogger.handleException(OrderHistoryAdapter.class.getName(), e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getItemViewType(int position) {
        // Type 1 is a header and type 2 is an order row, and isHeaderViewType must agree with
        // these values.
        return headerPositions.contains(position) ? 1 : 2;
    }

    /**
     * This class represents the view holder for Order History List
     */
    protected class OrderHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomFontTextViewTitle storeName;

        CustomFontTextViewTitle orderPrice;

        CustomFontTextView orderTime;

        CustomFontTextView orderNumber;


        View divider;

        ImageView storeImage, canceledIcon;

        CustomFontTextView providerProfit;


        /**
         * Constructor for view holder
         */
        public OrderHistoryViewHolder(View itemView) {
            super(itemView);
            storeImage = (ImageView) itemView.findViewById(R.id.ivHistoryStoreImage);
            storeName = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvHistoryStoreName);
            orderTime = (CustomFontTextView) itemView.findViewById(R.id.tvHistoryOrderTime);
            orderPrice = (CustomFontTextViewTitle) itemView.findViewById(R.id.tvHistoryOrderPrice);
            orderNumber = (CustomFontTextView) itemView.findViewById(R.id.tvHistoryOrderNumber);
            divider = itemView.findViewById(R.id.viewDivProductItem);
            canceledIcon = (ImageView) itemView.findViewById(R.id.ivCanceled);

            providerProfit = (CustomFontTextView) itemView.findViewById(R.id.tvProviderProfit);

            // Clicks are taken on the inner product layout, not on the whole item view.
            itemView.findViewById(R.id.llProduct).setOnClickListener(this);

        }


        /**
         * Receive click events
         */
        @Override
        public void onClick(View v) {
            if (R.id.llProduct == v.getId()) {
                // The position is read at click time, so it reflects any moves since the row was
                // bound, and the listener gets the order's id, not its index.
                listener.onOrderSelected(orders.get(getAdapterPosition()).getId());
            }
        }
    }

    /**
     * This class represents the view holder for header of the grouped listing
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView productName;

        /**
         * Constructor for view holder
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            productName = (CustomFontTextView) itemView.findViewById(R.id.tvStoreProductName);

        }
    }

}
