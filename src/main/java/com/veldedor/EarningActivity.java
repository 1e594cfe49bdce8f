package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.fragment.EarningFragment;
import com.nasmidelivery.deliveryman.R;

/**
 * Hosts the earnings of a day.
 */
public class EarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_earning));
        if (getSupportFragmentManager().findFragmentByTag("EARNING_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.earning_contain_frame, new EarningFragment(), "EARNING_FRAGMENT")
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
