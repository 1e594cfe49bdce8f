package com.veldedor.fragment;

import android.os.Bundle;
import android.view.View;

import com.veldedor.PaymentActivity;

/**
 * The host must be a PaymentActivity, otherwise the cast in d() throws ClassCastException.
 */
public abstract class PaymentBaseFragment extends d.k.a.d_2 implements  View.OnClickListener {

    protected PaymentActivity paymentActivity;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.paymentActivity = (PaymentActivity) f();
    }

}
