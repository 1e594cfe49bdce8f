package com.veldedor.fragment;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.veldedor.EarningActivity;

/**
 * The host must be an EarningActivity, otherwise the cast in onCreate() throws ClassCastException.
 */
public abstract class EarningBaseFragment extends Fragment implements  View.OnClickListener {
    protected EarningActivity earningActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.earningActivity = (EarningActivity) getActivity();
    }
}
