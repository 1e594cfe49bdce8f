/*
 * Shows the stored wallet balance with its currency code and the user's referral code, and lets
 * the user send that code through Android's share chooser. onCreate builds the toolbar, initViews
 * fills the views from preferenceHelper, and setListeners wires the share button so that onClick
 * routes its taps to shareReferralCode.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.utils.DialogUtils;
import com.nasmidelivery.deliveryman.R;

public class ReferralShareActivity extends BaseActivity {

    private CustomFontTextView walletAmountView;
    private CustomFontTextViewTitle referralCodeView;
    private CustomFontButton shareButton;


    private void shareReferralCode() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is the localized invitation message, one space, then the referral code
        // read from preferenceHelper at tap time, so it uses the current value rather than the one
        // shown when the screen opened.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources()
                .getString(R.string.msg_use_referral_code) + " " + preferenceHelper.getReferral());
        // Wrapping the intent in a chooser makes the system ask which app to send with on each
        // share.
        startActivity(Intent.createChooser(sendIntent, getResources()
                .getString(R.string.msg_share_referral)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so this slide animation replaces the default one for the closing
        // screen.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShareReferral:
                shareReferralCode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral_share);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_share));
        initViews();
        setListeners();
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    protected void initViews() {
        walletAmountView = findViewById(R.id.tvWalletAmount);
        referralCodeView = findViewById(R.id.tvReferralCode);
        shareButton = findViewById(R.id.btnShareReferral);

        DialogUtils.setFont(this, findViewById(R.id.tvWallet));
        DialogUtils.setFont(this, findViewById(R.id.tvShare));

        // The balance is formatted by parseContent.priceFormat and the currency code is appended
        // after a space; this screen sets the text only here, at creation.
        String amount = parseContent.priceFormat.format(preferenceHelper.getWalletAmount()) +
                " " + preferenceHelper.getWalletCurrencyCode();
        walletAmountView.setText(amount);
        referralCodeView.setText(preferenceHelper.getReferral());
    }

    protected void setListeners() {
        shareButton.setOnClickListener(this);
    }
}
