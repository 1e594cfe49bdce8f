/*
 * Screen for the PayPal payment option that shows only its own layout; lifecycle and click
 * handling rely on PaymentBaseFragment.
 */
package com.veldedor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nasmidelivery.deliveryman.R;

/**
 * Inflates the PayPal layout; onActivityCreated and onClick add nothing beyond the base class.
 */
public class PayPalFragment extends PaymentBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_pal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Base setup still runs through the super call.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {

    }

}
