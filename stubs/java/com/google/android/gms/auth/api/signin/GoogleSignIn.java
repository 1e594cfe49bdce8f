// Stand-in for Google sign-in, which cannot run here (no Play services): the signed-in account is
// the device's Google account from AccountManager, none when there is none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length == 0 ? null : new GoogleSignInAccount(accounts[0].name);
    }
}
