/*
 * Loads the signed-in provider's active orders from the server into a list and opens the matching
 * screen when a row is tapped. The lifecycle order matters: onCreate() stores the host activity,
 * onCreateView() finds the views, onActivityCreated() builds the list and its adapter, and
 * onStart()/onStop() register and unregister the broadcast receiver. fetchActiveOrders() replaces
 * the contents of the shared activeOrders list in place, so the adapter built once over that same
 * list only needs a notify. After each load, the callback also updates the empty view and the
 * badge on tab 1.
 */
package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldedor.AvailableDeliveryActivity;
import com.veldedor.CompleteOrderActivity;
import com.veldedor.adapter.ActiveOrderAdapter;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.datamodels.Order;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the provider's active orders. It reloads them on swipe-to-refresh and whenever one of the
 * two status broadcasts registered in onStart() arrives.
 */
public class ActiveDeliveryFragment extends Fragment implements View.OnClickListener {

    /**
     * Cast from getActivity() in onCreate(), so it throws ClassCastException under any other host.
     * It supplies the preference helper, the response parser, the tab badge and navigation to the
     * delivery screen.
     */
    private AvailableDeliveryActivity activity;
    private LinearLayout emptyLayout;
    private RecyclerView ordersRecycler;
    /**
     * ActiveOrderAdapter and the row click handler hold this same instance. It must be changed in
     * place with clear/addAll, not reassigned, or the adapter keeps showing the old list.
     */
    public ArrayList<AvailableOrder> activeOrders;
    private ActiveOrderAdapter ordersAdapter;
    private OrderStatusReceiver statusReceiver;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_delivery, container, false);
        ordersRecycler = rootView.findViewById(R.id.rcvActiveDelivery);
        swipeRefresh=rootView.findViewById(R.id.srlActiveDelivery);
        emptyLayout = rootView.findViewById(R.id.ivEmpty);
        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // swipeRefresh must already have been assigned by onCreateView(), or setting the listener below
        // throws NullPointerException.
        statusReceiver = new OrderStatusReceiver();
        // The list starts empty and this method starts no fetch itself, so rows appear only after
        // fetchActiveOrders() runs, for example after a swipe or a broadcast.
        activeOrders = new ArrayList<>();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchActiveOrders();
            }
        });
        // On this first call ordersAdapter is still null, so the adapter, layout manager, divider
        // and touch listener are created here.
        setupOrdersList();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("veldedor.provider.ORDER_STATUS");
        filter.addAction("veldedor.provider.STORE_CANCELED_REQUEST");
        // Needs activity set by onCreate(). It is paired with the unregister in onStop(); unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        activity.registerReceiver(statusReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        activity.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (AvailableDeliveryActivity) getActivity();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Toggles exactly one of the two views. Zero orders shows the empty layout, and one or more
     * shows the list. It reads activeOrders, so it must run after the list is refilled.
     */
    public void updateEmptyState() {

        if (activeOrders.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            ordersRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            ordersRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the provider id and session token as a JSON body. If a put fails, the key is left out
     * and the request is still sent.
     */
    public void fetchActiveOrders() {
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", activity.preferenceHelper.getProviderId());
            json.put("server_token", activity.preferenceHelper.getSessionToken());
        } catch (JSONException e) {
            AppLogger.handleException("HOME_FRAGMENT", e);
        }
        // optString gives an empty string when the key is missing, so the log line does not throw.
        AppLogger.log("GET_ACTIVE_ORDERS", "provider_id: " + json.optString("provider_id"));
        ApiClient.getClient().create(ApiInterface.class).getActiveOrders(ApiClient.makeJSONRequestBody(json)).enqueue(new Callback<AvailableOrdersResponse>() {
            @Override
            public void onResponse(Call<AvailableOrdersResponse> call, Response<AvailableOrdersResponse> response) {
                // The order is clear, refill, empty view, adapter notify, badge. The adapter and
                // the badge both read the list, so it must be refilled first.
                activeOrders.clear();
                activeOrders.addAll(activity.parseContent.parseAvailableOrders(response));
                updateEmptyState();
                setupOrdersList();
                // Tab index 1 shows the count of active orders, for example 3 orders give a badge
                // of 3.
                activity.updateTabBadge(1,activeOrders.size());
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AvailableOrdersResponse> call, Throwable t) {
                AppLogger.handleException("HOME_FRAGMENT", t);
                // On failure the previous list stays on screen, and only the refresh spinner and
                // the progress dialog of a status broadcast are stopped.
                DialogUtils.hideCustomProgressDialog();
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    public void setupOrdersList() {
        // The adapter already references activeOrders, so later calls only notify it. This also
        // keeps the divider and touch listener from being added again.
        if (ordersAdapter != null) {
            ordersAdapter.notifyDataSetChanged();
        } else {
            ordersAdapter = new ActiveOrderAdapter(activity, activeOrders);
            ordersRecycler.setLayoutManager(new LinearLayoutManager(activity));
            ordersRecycler.setAdapter(ordersAdapter);
            ordersRecycler.addItemDecoration(new DividerItemDecoration(activity,
                    LinearLayoutManager.VERTICAL));
            ordersRecycler.addOnItemTouchListener(new RecyclerClickListener(activity, ordersRecycler, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes activeOrders directly, and only the first Order of the
                    // tapped entry is read. An entry with an empty order list makes get(0) throw
                    // IndexOutOfBoundsException.
                    AvailableOrder availableOrder=activeOrders.get(position);
                    Order order=availableOrder.getOrderList().get(0);
                    int status = order.getDeliveryStatus();
                    // orders still in progress open the delivery screen, status 25 opens the completed order
                    if (status == 11 || status == 13 || status == 15
                            || status == 17 || status == 19 || status == 21) {
                        activity.openActiveDelivery(availableOrder.getId());

                    } else if (status == 25) {
                        openCompleteOrder(order, availableOrder.getId(), true, true);
                    } else {
                        // Any other status shows a toast made of the status label, a space and the
                        // number, for example label plus " 9" for status 9.
                        String message = activity.getResources().getString(R.string.text_delivery_status) + " " + order.getDeliveryStatus();
                        DialogUtils.showToast(message, activity);
                    }
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

        }

    }

    /**
     * ORDER_PAYMENT and PAYMENT are always sent as null.
     */
    private void openCompleteOrder(Order order, String requestId, boolean goToInvoice, boolean backToActiveDelivery) {
        // The order and request id go inside a nested Bundle under "BUNDLE", while
        // BACK_TO_ACTIVE_DELIVERY is a top-level extra. CompleteOrderActivity must read each from
        // its own place.
        Intent intent = new Intent(activity, CompleteOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("GO_TO_INVOICE", goToInvoice);
        bundle.putParcelable("ORDER_PAYMENT", null);
        bundle.putString("PAYMENT", null);
        bundle.putParcelable("USER_DETAIL", order);
        bundle.putString("request_id", requestId);
        intent.putExtra("BUNDLE", bundle);
        intent.putExtra("BACK_TO_ACTIVE_DELIVERY", backToActiveDelivery);
        startActivity(intent);
        // Called after startActivity so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private class OrderStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a progress dialog before reloading. The failure path of fetchActiveOrders()
            // hides it.
            DialogUtils.showCustomProgressDialog(activity, false);
            fetchActiveOrders();
        }
    }
}
