package com.veldedor.fragment;

import android.os.Bundle;
import android.view.View;

import com.veldedor.HomeActivity;

/**
 * The host must be a HomeActivity, otherwise the cast in d() throws ClassCastException.
 */
public abstract class HomeBaseFragment extends d.k.a.d_2 implements  View.OnClickListener {
    protected HomeActivity homeActivity;

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        this.homeActivity = (HomeActivity) f();
    }
}
