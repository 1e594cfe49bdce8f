/*
 * Collects four text fields into a BankDetail for the logged-in provider and posts it, with a
 * progress dialog over the request. On success the screen finishes with RESULT_OK. On a server
 * error it shows the toast for the error code and keeps the form for another try.
 */
package com.veldedor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.veldedor.component.CustomFontButton;
import com.veldedor.models.datamodels.BankDetail;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new bank detail: account holder, bank, account number and routing number. Once the
 * server has added it, the screen returns RESULT_OK so the list reloads.
 */
public class AddBankDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_detail);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_add_bank_detail));
        CustomFontButton submitButton = findViewById(R.id.btnAddBankDetail);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddBankDetail) {
            addBankDetail();
        }
    }

    /**
     * Reads the current text of an input by id; the id must belong to an EditText or the cast
     * fails.
     */
    private String textOf(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    private void addBankDetail() {
        BankDetail bankDetail = new BankDetail();
        bankDetail.setBankHolderId(preferenceHelper.getProviderId());
        // The holder is the logged-in provider, and its session token travels inside the same
        // object, so the request needs no separate session fields.
        bankDetail.setBankHolderType(8);
        bankDetail.setServerToken(preferenceHelper.getSessionToken());
        // Values are sent as typed; this screen does no checks, so empty fields reach the server
        // as empty strings.
        bankDetail.setAccountHolderName(textOf(R.id.etAccountHolderName));
        bankDetail.setBankName(textOf(R.id.etBankName));
        bankDetail.setAccountNumber(textOf(R.id.etAccountNumber));
        bankDetail.setRoutingNumber(textOf(R.id.etRoutingNumber));
        DialogUtils.showCustomProgressDialog(this, false);
        ApiClient.getClient().create(ApiInterface.class).addBankDetail(ApiClient.makeJSONRequestBody(bankDetail))
                .enqueue(new Callback<IsSuccessResponse>() {
                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        // The form stays filled after a network failure, so submitting again
                        // resends the same values.
                        DialogUtils.hideCustomProgressDialog();
                        AppLogger.handleException("ADD_BANK_DETAIL_ACTIVITY", t);
                    }

                    @Override
                    public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                        if (parseContent.checkResponse(response)) {
                            DialogUtils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                DialogUtils.showErrorToast(response.body().getErrorCode(), AddBankDetailActivity.this);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
