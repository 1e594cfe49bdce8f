// Stand-in for Play services' GoogleApiAvailability: the real class is not served to this build
// and reports the services missing on a test device. This one answers from the device's package
// com.google.android.gms: missing when not installed, disabled when the user disabled it, invalid
// (not authentic) when it is not a system app, else available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo("com.google.android.gms", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if (!info.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? ConnectionResult.SUCCESS
                : ConnectionResult.SERVICE_INVALID;
    }

    /** The user can install a missing package or enable a disabled one; an invalid one is not resolvable. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /** A plain message; the request code is not used (the real dialog opens the store). */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("This app needs Google Play services, which is missing or disabled on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
