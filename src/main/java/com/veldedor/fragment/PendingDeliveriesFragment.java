/*
 * Runs in the pager of AvailableDeliveryActivity and uses the host's preference helper, response
 * parser and tab badge. onCreateView finds the views, and onActivityCreated wires the adapter and
 * listeners and then starts the first fetch. Each fetch posts the provider id and session token,
 * replaces the list with the parsed result and refreshes the empty view and the badge of tab 0. A
 * tapped delivery opens a confirm dialog whose answer is sent as a delivery status, and the list
 * is fetched again after the server replies.
 */
package com.veldedor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldedor.AvailableDeliveryActivity;
import com.veldedor.adapter.AvailableOrdersAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the new deliveries offered to the provider (status 9). It reloads them on swipe-to-refresh
 * and on each refresh tick of the host. A tap on a row asks to accept or reject that delivery.
 */
public class PendingDeliveriesFragment extends Fragment {

    /**
     * Used as the tag for every exception logged in this fragment.
     */
    public static final String TAG = PendingDeliveriesFragment.class.getName();

    /**
     * Set in onCreate by casting the host, so this fragment may only be placed in an
     * AvailableDeliveryActivity, or a ClassCastException follows.
     */
    private AvailableDeliveryActivity activity;
    private LinearLayout emptyLayout;
    private RecyclerView ordersRecycler;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private ArrayList<AvailableOrder> pendingOrders = new ArrayList<>();
    /**
     * Stays null until onActivityCreated, and fetchPendingOrders uses that to tell whether the
     * views exist yet.
     */
    private AvailableOrdersAdapter ordersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (AvailableDeliveryActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending_deliveries, container, false);
        ordersRecycler = rootView.findViewById(R.id.rcvPendingDelivery);
        swipeRefresh = rootView.findViewById(R.id.srlPendingDelivery);
        // The empty-state view is taken from id ivEmpty.
        emptyLayout = rootView.findViewById(R.id.ivEmpty);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchPendingOrders();
            }
        });
        // The adapter is built here, after onCreateView has found the views, and from then on
        // fetchPendingOrders can run.
        ordersAdapter = new AvailableOrdersAdapter(activity, pendingOrders);
        ordersRecycler.setLayoutManager(new LinearLayoutManager(activity));
        ordersRecycler.setAdapter(ordersAdapter);
        ordersRecycler.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL));
        ordersRecycler.addOnItemTouchListener(new RecyclerClickListener(activity, ordersRecycler, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes pendingOrders directly, since the adapter displays
                // that same list.
                confirmDelivery(pendingOrders.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Called before the first response so that an empty list shows the empty view at once
        // instead of a blank recycler.
        updateEmptyState();
        fetchPendingOrders();
    }

    /**
     * Exactly one of the two views is visible at a time, chosen from the current list contents.
     */
    private void updateEmptyState() {
        if (pendingOrders.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            ordersRecycler.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            ordersRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void fetchPendingOrders() {
        // The host's refresh tick can come before the pager has created this page.
        if (ordersAdapter == null) {
            return;
        }
        // Built with the same provider id and token keys as the status request below.
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", activity.preferenceHelper.getProviderId());
            json.put("server_token", activity.preferenceHelper.getSessionToken());
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        ApiClient.getClient().create(ApiInterface.class).getPendingOrders(ApiClient.makeJSONRequestBody(json)).enqueue(new Callback<AvailableOrdersResponse>() {
            @Override
            public void onResponse(Call<AvailableOrdersResponse> call, Response<AvailableOrdersResponse> response) {
                // The list is cleared and refilled, and then notifyDataSetChanged redraws every
                // row, since no per-item change is tracked.
                pendingOrders.clear();
                pendingOrders.addAll(activity.parseContent.parseAvailableOrders(response));
                ordersAdapter.notifyDataSetChanged();
                updateEmptyState();
                // Tab index 0 is given the new count of pending deliveries.
                activity.updateTabBadge(0, pendingOrders.size());
                // Stopped on both success and failure, or the swipe spinner would keep turning
                // after the request ends.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AvailableOrdersResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void confirmDelivery(final AvailableOrder order) {
        // The message reads the text_order_number string, then " #" and the unique id of the first
        // order in the list, so the order list must not be empty.
        String message = getString(R.string.text_order_number) + " #" + order.getOrderList().get(0).getOrderUniqueId();
        new ConfirmDialog(activity, getString(R.string.msg_new_delivery), message,
                getString(R.string.text_reject), getString(R.string.text_accept)) {
            @Override
            public void onNegativeClick() {
                dismiss();
                // dismiss() comes first because ConfirmDialog never closes itself.
                setOrderStatus(order.getId(), 111);
            }

            @Override
            public void onPositiveClick() {
                dismiss();
                setOrderStatus(order.getId(), 11);
            }
        }.show();
    }

    /** 11 accepts the delivery, 111 rejects it; either way it leaves this list. */
    private void setOrderStatus(String requestId, int deliveryStatus) {
        // The progress dialog is hidden again in the failure callback and in the success path once
        // the response has been checked.
        DialogUtils.showCustomProgressDialog(activity, false);
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", activity.preferenceHelper.getProviderId());
            json.put("server_token", activity.preferenceHelper.getSessionToken());
            json.put("request_id", requestId);
            // Sent as a number, 11 or 111, picked by the confirm dialog's buttons.
            json.put("delivery_status", deliveryStatus);
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        ApiClient.getClient().create(ApiInterface.class).setOrderStatus(ApiClient.makeJSONRequestBody(json)).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                if (activity.parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (!response.body().isSuccess()) {
                        // A success flag of false still leads to a refetch, so the list shows the
                        // server's state even after an error toast.
                        DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                    }
                    // The refetch shows the new list and updates the badge count.
                    fetchPendingOrders();
                }
            }

            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
                DialogUtils.hideCustomProgressDialog();
            }
        });
    }
}
