/*
 * Fetches the provider's order history with the session fields and flattens it into one list, with
 * a header entry before each run of orders from the same day. The header positions go to the
 * adapter and to a SectionSupport decoration built from it. A tapped order comes back through
 * onOrderSelected and opens its detail.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.OrderHistoryAdapter;
import com.veldedor.fragment.OrderActionListener;
import com.veldedor.models.datamodels.OrderHistory;
import com.veldedor.models.responsemodels.OrderHistoryResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.veldedor.utils.SectionSupport;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The courier's completed and cancelled orders, newest first, under one header row per day.
 */
public class OrderHistoryActivity extends BaseActivity implements OrderActionListener {

    private RecyclerView historyRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_order_history));
        historyRecycler = findViewById(R.id.rcvOrderHistory);
        historyRecycler.setLayoutManager(new LinearLayoutManager(this));
        loadOrderHistory();
    }

    private void loadOrderHistory() {
        DialogUtils.showCustomProgressDialog(this, false);
        JSONObject object = new JSONObject();
        try {
            object.put("server_token", preferenceHelper.getSessionToken());
            object.put("provider_id", preferenceHelper.getProviderId());
        } catch (JSONException e) {
            AppLogger.handleException(OrderHistoryActivity.class.getName(), e);
        }
        ApiClient.getClient().create(ApiInterface.class).getOrderHistory(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<OrderHistoryResponse>() {
            @Override
            public void onResponse(Call<OrderHistoryResponse> call, Response<OrderHistoryResponse> response) {
                if (!parseContent.checkResponse(response)) {
                    return;
                }
                DialogUtils.hideCustomProgressDialog();
                if (response.body().isSuccess()) {
                    showOrders(response.body().getOrderList());
                } else {
                    DialogUtils.showErrorToast(response.body().getErrorCode(), OrderHistoryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<OrderHistoryResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(OrderHistoryActivity.class.getName(), t);
            }
        });
    }

    /**
     * Puts a header entry, whose completedAt is the day in dateFormat, before the first order of
     * each day; the orders keep their ISO completedAt.
     */
    private void showOrders(List<OrderHistory> orders) {
        ArrayList<OrderHistory> rows = new ArrayList<>();
        // Indexes in rows where a header sits; the TreeSet keeps them sorted and unique.
        TreeSet<Integer> headerPositions = new TreeSet<>();
        String day = null;
        try {
            for (OrderHistory order : orders) {
                // Each ISO timestamp is reformatted as a day string. The comparison is only with
                // the previous order's day, so a day that comes back after another gets a second
                // header.
                String orderDay = parseContent.dateFormat.format(parseContent.isoFormat.parse(order.getCompletedAt()));
                if (!orderDay.equals(day)) {
                    day = orderDay;
                    OrderHistory header = new OrderHistory();
                    header.setCompletedAt(day);
                    // rows.size() before the add is the header's own index. Example: two orders of
                    // one day, then one of the next, give rows header, order, order, header, order
                    // and positions 0 and 3.
                    headerPositions.add(rows.size());
                    rows.add(header);
                }
                rows.add(order);
            }
        } catch (ParseException e) {
            // A timestamp that fails to parse ends the loop there; the rows built before that
            // order are still shown, and the rest are dropped.
            AppLogger.handleException(OrderHistoryActivity.class.getName(), e);
        }
        OrderHistoryAdapter adapter = new OrderHistoryAdapter(this, headerPositions, rows);
        historyRecycler.setAdapter(adapter);
        // One decoration per load, and the only load runs from onCreate.
        historyRecycler.addItemDecoration(new SectionSupport(adapter));
    }

    @Override
    public void onOrderSelected(String orderId) {
        // The order id is passed as request_id, the extra OrderDetailActivity reads.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("request_id", orderId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }
}
