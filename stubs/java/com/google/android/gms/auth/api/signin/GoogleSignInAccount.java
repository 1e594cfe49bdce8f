// Stand-in for Google sign-in, which cannot run here: an account found by GoogleSignIn.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String id;

    GoogleSignInAccount(String id) {
        this.id = id;
    }

    /**
     * The device account's name, which stands in for the Google account id.
     */
    public String getId() {
        return id;
    }
}
