package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.fragment.PayPalFragment;
import com.nasmidelivery.deliveryman.R;

/**
 * Payment screen; for now it shows the PayPal part.
 */
public class PaymentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_payment));
        if (getSupportFragmentManager().findFragmentByTag("PAY_PAL_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.payment_contain_frame, new PayPalFragment(), "PAY_PAL_FRAGMENT")
                    .commitAllowingStateLoss();
        }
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
