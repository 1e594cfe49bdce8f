/*
 * Lists the provider's bank accounts and lets the user add one, delete one or mark one as
 * selected. Each server call shows a progress dialog, fills a BankDetail with the provider id,
 * holder type 8 and session or social values, and queues it through Retrofit. A reply that passes
 * checkResponse hides the dialog and then either updates the list or shows an error toast for its
 * code. The bankDetails list handed to the adapter is changed in place and the adapter is notified
 * after each change. Adding and editing happen in AddBankDetailActivity, started with request code
 * 34, and a successful result reloads the list. Deleting first asks for the account password when
 * no social id is stored.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.BankDetailAdapter;
import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.PasswordDialog;
import com.veldedor.models.datamodels.BankDetail;
import com.veldedor.models.responsemodels.BankDetailResponse;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankDetailActivity extends BaseActivity {

    private RecyclerView bankDetailList;
    private FloatingActionButton addButton;
    private BankDetailAdapter bankDetailAdapter;
    /**
     * Created once in onCreate and refilled with clear and addAll rather than replaced, so the
     * reference handed to the adapter in setupRecyclerView stays the same.
     */
    private ArrayList<BankDetail> bankDetails;

    private void setupRecyclerView() {
        bankDetailList.setLayoutManager(new LinearLayoutManager(this));
        bankDetailAdapter = new BankDetailAdapter(this, bankDetails);
        bankDetailList.setAdapter(bankDetailAdapter);
        bankDetailList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.floatingBtnAddBankDetail) {
            // A null detail opens the add screen for a new entry rather than for editing.
            openAddBankDetail(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details_view);
        // Must exist before setupRecyclerView passes it to the adapter.
        bankDetails = new ArrayList<>();
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_bank_detail));
        initViews();
        initListeners();
        setupRecyclerView();
        // Runs after setupRecyclerView because its callback calls notifyDataSetChanged on
        // bankDetailAdapter.
        fetchBankDetails();
    }

    protected void initViews() {
        bankDetailList = (RecyclerView) findViewById(R.id.rcvBankDetail);
        addButton = (FloatingActionButton) findViewById(R.id.floatingBtnAddBankDetail);
    }

    protected void initListeners() {
        addButton.setOnClickListener(this);
    }

    /**
     * Changes the passed item in place: its id is copied into the bank detail id field, and the
     * holder id, holder type 8 and social id are stamped on it. The password was set earlier by
     * confirmDeleteBankDetail.
     */
    private void deleteBankDetail(final BankDetail bankDetail) {
        DialogUtils.showCustomProgressDialog(this, false);
        bankDetail.setBankDetailId(bankDetail.getId());
        bankDetail.setBankHolderId(preferenceHelper.getProviderId());
        bankDetail.setBankHolderType(8);
        bankDetail.setSocialId(preferenceHelper.getSocialId());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.deleteBankDetail(ApiClient.makeJSONRequestBody(bankDetail)).enqueue(
                new Callback<BankDetailResponse>() {
                    @Override
                    public void onFailure(Call<BankDetailResponse> call, Throwable t) {
                        DialogUtils.hideCustomProgressDialog();
                        AppLogger.handleException("BANK_DETAIL_ACTIVITY", t);
                    }

                    @Override
                    public void onResponse(Call<BankDetailResponse> call,
                                  Response<BankDetailResponse> response) {
                        // The body is read only after checkResponse accepts the response.
                        if (BankDetailActivity.this.parseContent.checkResponse(response)) {
                            DialogUtils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                // The reply carries the full remaining list, so the local list is
                                // swapped for it instead of removing one item.
                                bankDetails.clear();
                                bankDetails.addAll(response.body().getBankDetail());
                                bankDetailAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showErrorToast(response.body().getErrorCode(),
                                        BankDetailActivity.this);
                            }
                        }
                    }
                }
        );
    }

    /**
     * The request object is new and carries only the holder id, holder type 8 and session token.
     */
    private void fetchBankDetails() {
        DialogUtils.showCustomProgressDialog(this, false);
        BankDetail bankDetail = new BankDetail();
        bankDetail.setBankHolderId(preferenceHelper.getProviderId());
        bankDetail.setBankHolderType(8);
        bankDetail.setServerToken(preferenceHelper.getSessionToken());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.getBankDetail(ApiClient.makeJSONRequestBody(bankDetail)).enqueue(
                new Callback<BankDetailResponse>() {
                    @Override
                    public void onFailure(Call<BankDetailResponse> call, Throwable t) {
                        DialogUtils.hideCustomProgressDialog();
                        AppLogger.handleException("BANK_DETAIL_ACTIVITY", t);
                    }

                    @Override
                    public void onResponse(Call<BankDetailResponse> call,
                                  Response<BankDetailResponse> response) {
                        if (BankDetailActivity.this.parseContent.checkResponse(response)) {
                            DialogUtils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                // Clearing first means a repeated fetch, such as after returning
                                // from the add screen, never shows duplicate entries.
                                bankDetails.clear();
                                bankDetails.addAll(response.body().getBankDetail());
                                bankDetailAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showErrorToast(response.body().getErrorCode(),
                                        BankDetailActivity.this);
                            }
                        }
                    }
                }
        );
    }

    /**
     * The detail is passed under the key BUNDLE, and request code 34 must match the check in
     * onActivityResult so that the list reloads.
     */
    public void openAddBankDetail(BankDetail bankDetail) {
        Intent startAddBankIntent = new Intent(this, AddBankDetailActivity.class);
        startAddBankIntent.putExtra("BUNDLE", bankDetail);
        startActivityForResult(startAddBankIntent, 34);
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length id, and in that case a password dialog
     * is shown first. With a social id present, the delete goes out at once with an empty
     * password.
     */
    public void confirmDeleteBankDetail(final BankDetail bankDetail) {
        if (TextUtils.isEmpty(preferenceHelper.getSocialId())) {
            PasswordDialog passwordDialog = new PasswordDialog(BankDetailActivity.this,
                    getResources().getString(R.string.text_verify_account),
                    getResources().getString(R.string.msg_enter_password_which_used_in_register),
                    getResources().getString(R.string.text_cancel),
                    getResources().getString(R.string.text_ok),
                    "",
                    getResources().getString(R.string.text_password),
                    false, InputType.TYPE_CLASS_TEXT, InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                @Override
                public void onClickLeftButton() {
                    dismiss();
                }

                @Override
                public void onClickRightButton(CustomFontEditTextView firstField, CustomFontEditTextView passwordField) {
                    // An empty field keeps the dialog open with an error; any text is sent as the
                    // password, and the dialog closes once the delete has started.
                    if (!passwordField.getText().toString().isEmpty()) {
                        bankDetail.setPassword(passwordField.getText().toString());
                        deleteBankDetail(bankDetail);
                        dismiss();
                    } else {
                        passwordField.setError(BankDetailActivity.this.getString(R.string.msg_enter_password));
                    }
                }
            };
            passwordDialog.show();
        } else {
            bankDetail.setPassword("");
            deleteBankDetail(bankDetail);
        }
    }

    /**
     * Sends the same identifying fields as delete plus the session token. On success every list
     * entry is cleared first and then the passed detail is marked, so if it is one of those
     * entries it ends up as the only selected one.
     */
    public void selectBankDetail(final BankDetail bankDetail) {
        DialogUtils.showCustomProgressDialog(this, false);
        bankDetail.setBankDetailId(bankDetail.getId());
        bankDetail.setBankHolderId(preferenceHelper.getProviderId());
        bankDetail.setBankHolderType(8);
        bankDetail.setSocialId(preferenceHelper.getSocialId());
        bankDetail.setServerToken(preferenceHelper.getSessionToken());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        apiInterface.selectBankDetail(ApiClient.makeJSONRequestBody(bankDetail)).enqueue(
                new Callback<IsSuccessResponse>() {
                    @Override
                    public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                        DialogUtils.hideCustomProgressDialog();
                        AppLogger.handleException("BANK_DETAIL_ACTIVITY", t);
                    }

                    @Override
                    public void onResponse(Call<IsSuccessResponse> call,
                                  Response<IsSuccessResponse> response) {
                        if (BankDetailActivity.this.parseContent.checkResponse(response)) {
                            DialogUtils.hideCustomProgressDialog();
                            if (response.body().isSuccess()) {
                                for (BankDetail item : bankDetails) {
                                    item.setSelected(false);
                                }
                                bankDetail.setSelected(true);
                                bankDetailAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showErrorToast(response.body().getErrorCode(),
                                        BankDetailActivity.this);
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 34 reloads; a cancelled add screen leaves the list as it
        // was.
        if (resultCode == RESULT_OK && requestCode == 34) {
            fetchBankDetails();
        }
    }
}
