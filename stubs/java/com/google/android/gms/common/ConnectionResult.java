// Stand-in for Play services' ConnectionResult: Play services is a device component that is not
// served to this build; only the result codes the app uses are here (values as in the real class).
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;
}
