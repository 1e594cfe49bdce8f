package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldedor.fragment.UserFragment;
import com.nasmidelivery.deliveryman.R;

/**
 * Home screen: the user menu, with the toolbar's right icon leading to the available deliveries.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupToolbar();
        // Home is the root screen, so it has no back arrow.
        toolbar.setNavigationIcon(null);
        setRightIcon(R.drawable.ic_available_deliveries, this);
        if (getSupportFragmentManager().findFragmentByTag("USER_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_contain_frame, new UserFragment(), "USER_FRAGMENT")
                    .commitAllowingStateLoss();
        }
        // Until the vehicle documents are in, the vehicle list is opened in its from-home mode.
        if (!preferenceHelper.isVehicleDocumentUploaded()) {
            openVehicleDetail(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivToolbarRightIcon) {
            startActivity(new Intent(this, AvailableDeliveryActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Opens the earnings. The flag is not used by that screen.
     */
    public void openEarning(boolean isFromHome) {
        startActivity(new Intent(this, EarningActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens the vehicle list; with isFromHome true it returns home once the vehicle documents are
     * uploaded, and its back offers logout while the list is empty.
     */
    public void openVehicleDetail(boolean isFromHome) {
        Intent intent = new Intent(this, VehicleDetailActivity.class);
        intent.putExtra("HOME_FRAGMENT", isFromHome);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
