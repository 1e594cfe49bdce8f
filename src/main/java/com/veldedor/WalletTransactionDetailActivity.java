/*
 * Fills a read-only screen from a WalletRequestDetail carried in the launching intent. initViews
 * binds the five text views first, and then showRequest writes the date, status, requested amount,
 * total and description into them. The status wording comes from WalletTransactionAdapter, so it
 * matches the request list.
 */
package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.adapter.WalletTransactionAdapter;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.WalletRequestDetail;
import com.nasmidelivery.deliveryman.R;

/**
 * Shows one withdrawal request, passed as the Parcelable extra "BUNDLE".
 */
public class WalletTransactionDetailActivity extends BaseActivity {

    private CustomFontTextView dateView, statusView, amountView, totalView, descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_detail);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_wallet_request_detail));
        initViews();
        // A missing extra arrives as null and showRequest reads it at once, so the launching
        // screen must put the request under "BUNDLE".
        showRequest(getIntent().getParcelableExtra("BUNDLE"));
    }

    protected void initViews() {
        dateView = findViewById(R.id.tvWalletRequestDate);
        statusView = findViewById(R.id.tvWalletRequestStatus);
        amountView = findViewById(R.id.tvWalletRequestAmount);
        totalView = findViewById(R.id.tvWalletRequestTotal);
        descriptionView = findViewById(R.id.tvWalletRequestDescription);
    }

    private void showRequest(WalletRequestDetail detail) {
        dateView.setText(parseContent.formatDateTime(detail.getCreatedAt()));
        // The shared static lookup turns the numeric status into text with this activity's
        // resources.
        statusView.setText(WalletTransactionAdapter.getWalletStatusText(this, detail.getWalletStatus()));
        // The requested and total amounts both go through priceFormat, followed by one space and
        // the request's own currency code.
        String amount = parseContent.priceFormat.format(detail.getRequestedWalletAmount()) + " " + detail.getWalletCurrencyCode();
        amountView.setText(amount);
        String total = parseContent.priceFormat.format(detail.getTotalWalletAmount()) + " " + detail.getWalletCurrencyCode();
        totalView.setText(total);
        // The description shown is the one sent with the withdrawal request.
        descriptionView.setText(detail.getDescriptionForRequestWalletAmount());
    }

    /**
     * No views here send clicks; the override is empty.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
