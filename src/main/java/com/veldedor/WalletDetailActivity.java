/*
 * Fills a read-only detail screen from a WalletHistory carried in the launching intent. initViews
 * must bind the views before showHistory writes the date, direction, amount, total and description
 * into them. The amount is formatted through WalletHistoryAdapter, so it reads the same here as in
 * the history list.
 */
package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.adapter.WalletHistoryAdapter;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.models.datamodels.WalletHistory;
import com.nasmidelivery.deliveryman.R;

/**
 * Shows one wallet history entry, passed as the Parcelable extra "BUNDLE".
 */
public class WalletDetailActivity extends BaseActivity {

    private CustomFontTextView dateView, statusView, amountView, totalView, descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_detail);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_wallet_detail));
        initViews();
        // A missing extra arrives here as null and showHistory reads it straight away, so the
        // launching screen must put the entry under "BUNDLE".
        showHistory(getIntent().getParcelableExtra("BUNDLE"));
    }

    protected void initViews() {
        dateView = findViewById(R.id.tvWalletDetailDate);
        statusView = findViewById(R.id.tvWalletDetailStatus);
        amountView = findViewById(R.id.tvWalletDetailAmount);
        totalView = findViewById(R.id.tvWalletDetailTotal);
        descriptionView = findViewById(R.id.tvWalletDetailDescription);
    }

    private void showHistory(WalletHistory history) {
        // parseContent formats the entry's creation time for display.
        dateView.setText(parseContent.formatDateTime(history.getCreatedAt()));
        // Status 1 is money added to the wallet, as in the history list.
        statusView.setText(getResources().getString(history.getWalletStatus() == 1
                ? R.string.text_added_in_wallet : R.string.text_deduct_from_wallet));
        // The amount text comes from the same static formatter the history list uses.
        amountView.setText(WalletHistoryAdapter.formatWalletAmount(parseContent, history));
        // The entry's total wallet amount goes through priceFormat, with the currency code after
        // one space.
        String total = parseContent.priceFormat.format(history.getTotalWalletAmount()) + " " + history.getWalletCurrencyCode();
        totalView.setText(total);
        descriptionView.setText(history.getWalletDescription());
    }

    /**
     * Nothing on this screen is clickable; the empty override only meets BaseActivity's click
     * contract.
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
