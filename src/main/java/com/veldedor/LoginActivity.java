/*
 * Puts a LoginFragment in the frame and routes the Google button's taps to it. On a tap, the
 * fragment's login is called with the id of the last signed-in Google account.
 */
package com.veldedor;

import android.os.Bundle;
import android.view.View;

import com.veldedor.fragment.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.nasmidelivery.deliveryman.R;

/**
 * Hosts the login screen.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The tag check keeps a restored fragment instead of adding a second one after recreation.
        if (getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT") == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_contain_frame, new LoginFragment(), "LOGIN_FRAGMENT")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnGoogleLogin) {
            // Logs in with the signed-in Google account's id; without one nothing happens.
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager()
                    .findFragmentByTag("LOGIN_FRAGMENT");
            if (account != null && loginFragment != null) {
                loginFragment.login(account.getId());
            }
        }
    }

    /**
     * Binds the Google button inside the login view's social buttons.
     */
    public void initGoogleLogin(View view) {
        // The Google button is looked up inside the social-buttons container of the given view, so
        // that view must hold both.
        View socialButtons = view.findViewById(R.id.llSocialButton);
        socialButtons.findViewById(R.id.btnGoogleLogin).setOnClickListener(this);
    }
}
