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
import com.veldedor.models.datamodels.AvailableOrder;
import com.veldedor.models.responsemodels.AvailableOrdersResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the new deliveries offered to the provider: the entries of the active-orders answer whose
 * first order still has status 9. It reloads them on swipe-to-refresh and on each refresh tick of
 * the host.
 */
public class PendingDeliveriesFragment extends Fragment {

    public static final String TAG = PendingDeliveriesFragment.class.getName();

    private AvailableDeliveryActivity activity;
    private LinearLayout emptyLayout;
    private RecyclerView ordersRecycler;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private ArrayList<AvailableOrder> pendingOrders = new ArrayList<>();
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
        ordersAdapter = new AvailableOrdersAdapter(activity, pendingOrders);
        ordersRecycler.setLayoutManager(new LinearLayoutManager(activity));
        ordersRecycler.setAdapter(ordersAdapter);
        ordersRecycler.addItemDecoration(new DividerItemDecoration(activity,
                LinearLayoutManager.VERTICAL));
        updateEmptyState();
        fetchPendingOrders();
    }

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
        JSONObject json = new JSONObject();
        try {
            json.put("provider_id", activity.preferenceHelper.getProviderId());
            json.put("server_token", activity.preferenceHelper.getSessionToken());
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        ApiClient.getClient().create(ApiInterface.class).getActiveOrders(ApiClient.makeJSONRequestBody(json)).enqueue(new Callback<AvailableOrdersResponse>() {
            @Override
            public void onResponse(Call<AvailableOrdersResponse> call, Response<AvailableOrdersResponse> response) {
                pendingOrders.clear();
                for (AvailableOrder order : activity.parseContent.parseAvailableOrders(response)) {
                    if (order.getOrderList().get(0).getDeliveryStatus() == 9) {
                        pendingOrders.add(order);
                    }
                }
                ordersAdapter.notifyDataSetChanged();
                updateEmptyState();
                // Tab index 0 is given the new count of pending deliveries.
                activity.updateTabBadge(0, pendingOrders.size());
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AvailableOrdersResponse> call, Throwable t) {
                AppLogger.handleException(TAG, t);
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
