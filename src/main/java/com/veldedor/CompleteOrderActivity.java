/*
 * Hosts the end-of-order screen, showing either an invoice fragment or a feedback fragment in a
 * single frame. The choice and the data come from a nested bundle stored under the key BUNDLE in
 * the intent extras, which handleIntentExtras unpacks into public fields. onCreate sets up the
 * toolbar first and handles the extras last, so the frame already exists when a fragment is added.
 * Back either restarts AvailableDeliveryActivity as a fresh task or performs the normal back step,
 * depending on an intent flag.
 */
package com.veldedor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.veldedor.fragment.FeedbackFragment;
import com.veldedor.fragment.InvoiceFragment;
import com.veldedor.models.datamodels.Order;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.models.datamodels.StoreDetail;
import com.veldedor.models.datamodels.UserDetail;
import com.nasmidelivery.deliveryman.R;

public class CompleteOrderActivity extends BaseActivity {
    /**
     * Filled by handleIntentExtras; which fields get values depends on the branch taken, and the
     * rest stay null.
     */
    public String paymentType;
    public String requestId;
    public OrderPayment orderPayment;
    public UserDetail userDetail;
    public Order order;
    public StoreDetail storeDetail;
    /**
     * False when the extra is missing, because getBoolean returns false for an absent key.
     */
    public boolean backToActiveDelivery;

    private void handleIntentExtras() {
        // Without extras no fragment is added and the frame stays empty.
        if (getIntent().getExtras() != null) {
            Bundle orderBundle = getIntent().getExtras().getBundle("BUNDLE");
            backToActiveDelivery = getIntent().getExtras().getBoolean(
                    "BACK_TO_ACTIVE_DELIVERY");
            if (orderBundle.getBoolean("GO_TO_INVOICE")) {
                // The USER_DETAIL key is read into order here but into userDetail in the other two
                // branches, so the type stored under that key depends on whether ORDER_PAYMENT is
                // present.
                if (orderBundle.getParcelable("ORDER_PAYMENT") == null) {
                    requestId = orderBundle.getString("request_id");
                    order = orderBundle.getParcelable("USER_DETAIL");
                } else {
                    orderPayment = orderBundle.getParcelable("ORDER_PAYMENT");
                    paymentType = orderBundle.getString("PAYMENT");
                    requestId = orderBundle.getString("request_id");
                    userDetail = orderBundle.getParcelable("USER_DETAIL");
                }
                showInvoiceFragment();
            } else {
                // The feedback branch takes the request id plus the user and store details.
                requestId = orderBundle.getString("request_id");
                userDetail = orderBundle.getParcelable("USER_DETAIL");
                storeDetail = orderBundle.getParcelable("STORE_DETAIL");
                showFeedbackFragment();
            }
        }
    }

    private void showInvoiceFragment() {
        // Looking up by tag keeps a second copy from being added when one already exists, such as
        // a fragment the fragment manager brought back during super.onCreate.
        Fragment invoiceFragment = getSupportFragmentManager().findFragmentByTag("INVOICE_FRAGMENT");
        if (invoiceFragment == null) {
            addFragment(new InvoiceFragment(), false, false, "INVOICE_FRAGMENT");
        }
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_complete);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_invoice));
        initListeners();
        initPending();
        // Runs last, after setContentView, so order_contain_frame exists when a fragment is placed
        // in it.
        handleIntentExtras();
    }

    protected void initPending() {
    }

    protected void initListeners() {
    }

    public void showFeedbackFragment() {
        Fragment feedbackFragment = getSupportFragmentManager().findFragmentByTag("FEEDBACK_FRAGMENT");
        if (feedbackFragment == null) {
            addFragment(new FeedbackFragment(), false, false, "FEEDBACK_FRAGMENT");
        }
    }

    private void addFragment(Fragment fragment, boolean addToBackStack, boolean isAnimation,
                             String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isAnimation) {
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        // replace removes whatever is in the frame, so only one of invoice or feedback is shown at
        // a time.
        transaction.replace(R.id.order_contain_frame, fragment, tag);
        // Does not throw if the state was already saved; such a commit can be lost if the activity
        // is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (backToActiveDelivery) {
            navigateToAvailableDelivery();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    public void navigateToAvailableDelivery() {
        Intent availableDelivery = new Intent(CompleteOrderActivity.this,
                AvailableDeliveryActivity.class);
        availableDelivery.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        availableDelivery.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With these flags AvailableDeliveryActivity starts as the root of a new task, and this
        // and any earlier activities are removed.
        availableDelivery.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(availableDelivery);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
