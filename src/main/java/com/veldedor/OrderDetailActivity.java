/*
 * Reads the "request_id" extra, posts it with the session to fetch the order detail, and lists the
 * products once the response succeeds. The invoice button hands only that request id to
 * CompleteOrderActivity.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.OrderProductAdapter;
import com.veldedor.models.responsemodels.OrderDetailResponse;
import com.veldedor.models.singleton.CurrentOrder;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One order of the history ("request_id"): its products, and its invoice shown read-only.
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Its layout manager is set in onCreate; the adapter arrives only with a successful response.
     */
    private RecyclerView productRecycler;
    private String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_order_detail));
        // Null when the extra is missing, and org.json's put then leaves request_id out of the
        // request.
        requestId = getIntent().getStringExtra("request_id");
        productRecycler = findViewById(R.id.rcvOrderProducts);
        productRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btnOrderInvoice).setOnClickListener(this);
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        DialogUtils.showCustomProgressDialog(this, false);
        JSONObject object = new JSONObject();
        try {
            object.put("server_token", preferenceHelper.getSessionToken());
            object.put("provider_id", preferenceHelper.getProviderId());
            object.put("request_id", requestId);
        } catch (JSONException e) {
            AppLogger.handleException(OrderDetailActivity.class.getName(), e);
        }
        ApiClient.getClient().create(ApiInterface.class).getOrderDetail(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<OrderDetailResponse>() {
            @Override
            public void onResponse(Call<OrderDetailResponse> call, Response<OrderDetailResponse> response) {
                // The body is touched only after checkResponse passes.
                if (!parseContent.checkResponse(response)) {
                    return;
                }
                DialogUtils.hideCustomProgressDialog();
                if (response.body().isSuccess()) {
                    // OrderProductAdapter prices its rows in the current order's currency.
                    CurrentOrder.getInstance().setCurrency(response.body().getCurrency());
                    productRecycler.setAdapter(new OrderProductAdapter(response.body().getOrderDetails()));
                } else {
                    // On a server error the list stays empty and the toast for the error code is
                    // shown.
                    DialogUtils.showErrorToast(response.body().getErrorCode(), OrderDetailActivity.this);
                }
            }

            @Override
            public void onFailure(Call<OrderDetailResponse> call, Throwable t) {
                // A network failure leaves the list empty; this screen offers no retry.
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException(OrderDetailActivity.class.getName(), t);
            }
        });
    }

    /**
     * With request_id alone (no payment, no user) CompleteOrderActivity loads the invoice and
     * hides Submit.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOrderInvoice) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("GO_TO_INVOICE", true);
            bundle.putString("request_id", requestId);
            Intent intent = new Intent(this, CompleteOrderActivity.class);
            intent.putExtra("BUNDLE", bundle);
            // There is no finish or transition override here, so back from the invoice returns to
            // this detail.
            startActivity(intent);
        }
    }
}
