package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.WalletDetailActivity;
import com.veldedor.WalletTransactionActivity;
import com.veldedor.adapter.WalletHistoryAdapter;
import com.veldedor.interfaces.OnItemClickListener;
import com.veldedor.interfaces.RecyclerClickListener;
import com.veldedor.models.datamodels.WalletHistory;
import com.veldedor.models.responsemodels.WalletHistoryResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment shows the wallet history of user
 */

public class WalletHistoryFragment extends Fragment {


    public static final String TAG = WalletHistoryFragment.class.getName();
    private WalletTransactionActivity activity;
    private RecyclerView recyclerView;
    private WalletHistoryAdapter adapter;
    /**
     * Created in setupList and afterwards only cleared and refilled, never replaced, so it stays
     * the instance handed to the adapter and read by the click listener.
     */
    private ArrayList<WalletHistory> histories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcvWalletData);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setupList must run before loadHistory, because it creates histories, which the response
        // callback clears and fills.
        super.onActivityCreated(savedInstanceState);
        setupList();
        loadHistory();

    }

    /**
     * This method is used for open the detail of wallet history
     *
     * @param history instance of detail
     */
    private void openDetail(WalletHistory history) {
        Intent intent = new Intent(activity, WalletDetailActivity.class);
        // The detail screen must read the entry under the same "BUNDLE" key. WalletHistory must
        // stay Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("BUNDLE", history);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * This method is used for load the list
     */
    private void loadHistory() {

        DialogUtils.showCustomProgressDialog(activity, false);

        JSONObject object = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whichever fields
        // were already put.
        try {
            object.put("server_token", activity.preferenceHelper.getSessionToken());
            object.put("id", activity.preferenceHelper.getProviderId());
            object.put("type", 8);
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }
        Call<WalletHistoryResponse> walletHistory =
                ApiClient.getClient().create(ApiInterface.class).getWalletHistory(ApiClient.makeJSONRequestBody(object));

        walletHistory.enqueue(new Callback<WalletHistoryResponse>() {
            @Override
            public void onFailure(Call<WalletHistoryResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }

            @Override
            public void onResponse(Call<WalletHistoryResponse> call, Response<WalletHistoryResponse> response) {
                AppLogger.log("WALLET_HISTORY", ApiClient.toJson(response.body()));
                DialogUtils.hideCustomProgressDialog();
                // When checkResponse rejects the response, nothing is shown from here and the list
                // keeps its previous entries.
                if (activity.parseContent.checkResponse(response)) {
                    if (response.body().isSuccess()) {
                        histories.clear();
                        histories.addAll(response.body().getWalletHistory());
                        // Newest day first; Collections.sort is stable, so entries of the same day
                        // keep the server's order, and unparseable dates sort last.
                        Collections.sort(histories, new Comparator<WalletHistory>() {
                            @Override
                            public int compare(WalletHistory o1, WalletHistory o2) {
                                return compareDates(o1.getCreatedAt() , o2.getCreatedAt());
                            }
                        });
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                    }
                }
            }
        });

    }

    /**
     * Compares the second date with the first so that the newest entry comes first.
     */
    private int compareDates(String o1, String o2) {
        return formatDay(o2).compareTo(formatDay(o1));
    }

    /**
     * The date is parsed with isoFormat and reformatted with dateFormat, whose texts sort as the
     * days do. An unparseable date gives "", so it sorts after every parseable one.
     */
    private String formatDay(String date) {
        try {
            return activity.parseContent.dateFormat.format(activity.parseContent.isoFormat.parse(date));
        } catch (ParseException e) {
            AppLogger.handleException(WalletHistoryResponse.class.getName(), e);
        }
        return "";
    }


    /**
     * This method is used for setup the list
     */
    private void setupList() {
        histories = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WalletHistoryAdapter(this, histories);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerClickListener(activity, recyclerView, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the sorted list, so the opened entry matches the tapped row
                // only while the adapter shows histories in the same order.
                openDetail(histories.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WalletTransactionActivity or this cast throws ClassCastException.
        // activity must be set here before onActivityCreated uses it in setupList and loadHistory.
        activity = (WalletTransactionActivity) getActivity();

    }
}
