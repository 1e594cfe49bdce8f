package com.veldedor.fragment;

import androidx.fragment.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.veldedor.HomeActivity;

/**
 * The host must be a HomeActivity, otherwise the cast in onCreate() throws ClassCastException.
 */
public abstract class HomeBaseFragment extends Fragment implements  View.OnClickListener {
    protected HomeActivity homeActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.homeActivity = (HomeActivity) getActivity();
    }
}
