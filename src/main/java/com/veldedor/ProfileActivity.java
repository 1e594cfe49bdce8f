package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.CustomFontTextView;
import com.nasmidelivery.deliveryman.R;

/**
 * Shows the stored profile of the provider.
 */
public class ProfileActivity extends BaseActivity {

    private CustomFontEditTextView firstNameInput, lastNameInput, emailInput, phoneInput;
    private CustomFontTextView countryCodeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_profile));
        initViews();
        showProfile();
    }

    protected void initViews() {
        firstNameInput = findViewById(R.id.etProfileFirstName);
        lastNameInput = findViewById(R.id.etProfileLastName);
        emailInput = findViewById(R.id.etProfileEmail);
        countryCodeText = findViewById(R.id.tvProfileCountryCode);
        phoneInput = findViewById(R.id.etProfileMobileNumber);
    }

    private void showProfile() {
        firstNameInput.setText(preferenceHelper.getFirstName());
        lastNameInput.setText(preferenceHelper.getLastName());
        emailInput.setText(preferenceHelper.getEmail());
        countryCodeText.setText(preferenceHelper.getPhoneCountryCode());
        phoneInput.setText(preferenceHelper.getPhoneNumber());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
