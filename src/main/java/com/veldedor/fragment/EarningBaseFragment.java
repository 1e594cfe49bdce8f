package com.veldedor.fragment;

import android.os.Bundle;
import android.view.View;

import com.veldedor.EarningActivity;

/**
 * The host must be an EarningActivity, otherwise the cast in d() throws ClassCastException.
 */
public abstract class EarningBaseFragment extends d.k.a.d_2 implements  View.OnClickListener {
    protected EarningActivity earningActivity;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.earningActivity = (EarningActivity) f();
    }
}
