package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.component.CustomFontTextView;
import com.nasmidelivery.deliveryman.R;

/**
 * Shows one active delivery, started with the extra "order_id". For now it shows only the id.
 */
public class ActiveDeliveryActivity extends BaseActivity {

    private CustomFontTextView orderIdView;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_delivery);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_active_delivery));
        orderId = getIntent().getStringExtra("order_id");
        initViews();
    }

    protected void initViews() {
        orderIdView = findViewById(R.id.tvOrderId);
        orderIdView.setText(orderId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
