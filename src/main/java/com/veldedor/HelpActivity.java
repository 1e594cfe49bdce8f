/*
 * Fills the email and phone rows from the stored admin contact and turns each of the four rows
 * into an intent. The email row opens a mailto address, the phone row the dialer, and the terms
 * and privacy rows a view of their stored URLs.
 */
package com.veldedor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.utils.AppLogger;
import com.nasmidelivery.deliveryman.R;

/**
 * Shows the admin contact and the terms and privacy links stored with the app settings; each row
 * opens its app.
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_help));
        initViews();
    }

    protected void initViews() {
        CustomFontTextView emailText = findViewById(R.id.tvHelpEmail);
        CustomFontTextView phoneText = findViewById(R.id.tvHelpPhone);
        emailText.setText(preferenceHelper.getAdminContactEmail());
        phoneText.setText(preferenceHelper.getAdminContactNumber());
        emailText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        findViewById(R.id.tvHelpTerms).setOnClickListener(this);
        findViewById(R.id.tvHelpPrivacy).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvHelpEmail:
                // The address is read from preferences again at tap time, the same source as the
                // text shown in initViews.
                openIntent(new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + preferenceHelper.getAdminContactEmail())));
                break;
            case R.id.tvHelpPhone:
                openIntent(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + preferenceHelper.getAdminContactNumber())));
                break;
            case R.id.tvHelpTerms:
                openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(preferenceHelper.getTermsUrl())));
                break;
            case R.id.tvHelpPrivacy:
                openIntent(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(preferenceHelper.getPrivacyPolicyUrl())));
                break;
        }
    }

    /**
     * If no app on the device handles the intent, the exception is logged and the tap does
     * nothing.
     */
    private void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.handleException(HelpActivity.class.getName(), e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back slides this screen out to the right, the reverse of the forward transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
