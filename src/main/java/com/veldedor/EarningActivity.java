/*
 * Shows the toolbar with a clock icon and puts an EarningFragment in the frame; a tap on that icon
 * starts the order history.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldedor.fragment.EarningFragment;
import com.nasmidelivery.deliveryman.R;

/**
 * Hosts the earnings of a day; the toolbar's right icon opens the order history.
 */
public class EarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_earning));
        setRightIcon(R.drawable.ic_wall_clock, this);
        // After a recreation the fragment manager already holds the tagged fragment, so a second
        // copy is not added.
        if (getSupportFragmentManager().findFragmentByTag("EARNING_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.earning_contain_frame, new EarningFragment(), "EARNING_FRAGMENT")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        // The icon was given this activity as its listener, so its taps arrive here and are told
        // apart by id.
        if (v.getId() == R.id.ivToolbarRightIcon) {
            startActivity(new Intent(this, OrderHistoryActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
