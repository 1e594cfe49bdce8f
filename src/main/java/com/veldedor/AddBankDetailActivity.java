package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.component.CustomFontButton;
import com.nasmidelivery.deliveryman.R;

/**
 * Form for a new bank detail: account holder, bank, account number and routing number.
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
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
