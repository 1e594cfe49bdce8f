package com.veldedor.fragment;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.veldedor.PaymentActivity;

/**
 * The host must be a PaymentActivity, otherwise the cast in onCreate() throws ClassCastException.
 */
public abstract class PaymentBaseFragment extends Fragment implements  View.OnClickListener {

    protected PaymentActivity paymentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.paymentActivity = (PaymentActivity) getActivity();
    }

}
