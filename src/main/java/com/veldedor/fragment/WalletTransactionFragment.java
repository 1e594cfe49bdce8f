/*
 * Shows the provider's wallet requests, fetched from the server and sorted newest day first, and
 * lets one of them be cancelled. onCreate stores the host activity, onCreateView finds the list,
 * and onActivityCreated builds the shared list and adapter before fetching. Every later step reads
 * activity for preferences, response checks and date formats. The adapter is given this fragment,
 * and the public openDetail and showCancelDialog either open a detail screen or start the cancel
 * flow: confirm, send the cancellation, and on success refetch the whole list. Each request shows
 * a progress dialog that both of its callbacks hide.
 */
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

import com.veldedor.WalletTransactionActivity;
import com.veldedor.WalletTransactionDetailActivity;
import com.veldedor.adapter.WalletTransactionAdapter;
import com.veldedor.component.ConfirmDialog;
import com.veldedor.models.datamodels.WalletRequestDetail;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.responsemodels.WalletTransactionResponse;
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
 * This fragment is used to show the history of transactions
 */
public class WalletTransactionFragment extends Fragment {

    /**
     * Log tag passed to AppLogger.handleException for JSON and network failures.
     */
    public static final String TAG = WalletTransactionFragment.class.getName();

    private RecyclerView recyclerView;
    private WalletTransactionAdapter adapter;
    /**
     * The single list the adapter holds; loadTransactions refills it in place rather than
     * replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<WalletRequestDetail> details;
    private WalletTransactionActivity activity;
    /**
     * Kept so that showCancelDialog can tell whether a cancel dialog is already on screen.
     */
    private ConfirmDialog cancelDialog;

    /**
     * Compares the second date with the first so that the newest entry comes first.
     */
    private int compareDates(String o1, String o2) {
        // For example, when o1's day text is greater than o2's, the result is negative and o1 goes
        // first; two entries on the same day give 0.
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
            AppLogger.handleException(WalletTransactionFragment.class.getName(), e);
        }
        return "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_wallet_transection, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcvWalletData);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupList must run before loadTransactions, because that method's callback clears
        // details and notifies adapter, and both would still be null otherwise.
        setupList();
        loadTransactions();


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a WalletTransactionActivity or this cast throws ClassCastException.
        // activity must be set here before onActivityCreated uses it in setupList and loadTransactions.
        activity = (WalletTransactionActivity) getActivity();

    }



    /**
     * This method is used to setup the list
     */
    private void setupList() {
        // A new list and adapter are made each time the activity-created step runs, so entries
        // from an earlier view are not carried over.
        details = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WalletTransactionAdapter(this, details);
        recyclerView.setAdapter(adapter);
    }

    /**
     * this method is used to open deatail
     *
     * @param walletRequestDetail instance of detail
     */
    public void openDetail(WalletRequestDetail walletRequestDetail) {
        Intent intent = new Intent(activity, WalletTransactionDetailActivity.class);
        // The request is passed under the "BUNDLE" key, so WalletTransactionDetailActivity has to
        // read the same key.
        intent.putExtra("BUNDLE", walletRequestDetail);
        startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void showCancelDialog(final String id) {
        // Returns while a cancel dialog is showing, so a double tap cannot queue two cancellations
        // for the same id.
        if (cancelDialog != null && cancelDialog.isShowing())
            return;

        cancelDialog = new ConfirmDialog(activity,
                activity.getResources().getString(R.string.text_cancel_wallet_request),
                activity.getResources().getString(R.string.msg_are_you_sure),
                activity.getResources().getString(R.string.text_cancel),
                activity.getResources().getString(R.string.text_ok)) {
            @Override
            public void onNegativeClick() {
                dismiss();
            }

            @Override
            public void onPositiveClick() {
                // cancelWithdrawal runs before dismiss and uses the captured id, so the request
                // targets the row the dialog was opened for; Cancel only dismisses.
                cancelWithdrawal(id);
                dismiss();
            }
        };
        cancelDialog.show();
    }


    /**
     * This method is used to cancel the withdrawal request
     *
     * @param id withdrawal request id
     */
    private void cancelWithdrawal(final String id) {
        DialogUtils.showCustomProgressDialog(activity, false);
        JSONObject jsonObject = new JSONObject();
        // A JSONException from put is only logged, and the request is still sent with whatever
        // fields were set before it.
        try {
            jsonObject.put("wallet_status", 5);
            jsonObject.put("id", id);
            jsonObject.put("type", 8);
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }

        Call<IsSuccessResponse> call = ApiClient.getClient().create(ApiInterface.class).
                cancelWithdrawalRequest(ApiClient.makeJSONRequestBody(jsonObject));

        call.enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }

            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {

                DialogUtils.hideCustomProgressDialog();
                // A checkResponse rejection ends here with nothing else done; on success the list
                // is reloaded from the server rather than edited locally, which shows a second
                // progress dialog.
                if (activity.parseContent.checkResponse(response))
                    if (response.body().isSuccess()) {
                        loadTransactions();
                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                    }
            }
        });


    }


    private void loadTransactions() {
        // Also reached after a successful cancellation, so it runs while details may already hold
        // entries.
        DialogUtils.showCustomProgressDialog(activity, false);
        JSONObject obj = new JSONObject();
        try {
            obj.put("server_token", activity.preferenceHelper.getSessionToken());
            obj.put("id", activity.preferenceHelper.getProviderId());
            obj.put("type", 8);
        } catch (JSONException e) {
            AppLogger.handleException(TAG, e);
        }

        Call<WalletTransactionResponse> call =
                ApiClient.getClient().create(ApiInterface.class).getWalletTransaction(ApiClient.makeJSONRequestBody(obj));

        call.enqueue(new Callback<WalletTransactionResponse>() {
            @Override
            public void onFailure(Call<WalletTransactionResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(TAG, t);
            }

            @Override
            public void onResponse(Call<WalletTransactionResponse> call, Response<WalletTransactionResponse> response) {
                DialogUtils.hideCustomProgressDialog();
                // When checkResponse rejects the response, nothing is shown from here and the list
                // keeps its previous entries.
                if (activity.parseContent.checkResponse(response)) {
                    if (response.body().isSuccess()) {
                        // Clearing and adding into the same list keeps the adapter's reference
                        // valid; an empty server list leaves the screen empty.
                        details.clear();
                        details.addAll(response.body().getWalletRequestDetail());
                        // Newest day first; Collections.sort is stable, so requests of the same day
                        // keep the server's order, and unparseable dates sort last.
                        Collections.sort(details, new Comparator<WalletRequestDetail>() {
                            @Override
                            public int compare(WalletRequestDetail o1, WalletRequestDetail o2) {
                                return compareDates(o1.getCreatedAt() , o2.getCreatedAt());
                            }
                        });
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server's error code goes to showErrorToast, and the current entries
                        // stay as they were.
                        DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                    }
                }
            }
        });
    }

}
