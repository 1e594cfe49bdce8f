/*
 * Full-screen startup gate: it asks for location permission, then checks the network, Google Play
 * services and the server's app version before sending the user to home when a session token is
 * stored, or to login otherwise. proceedToNextStep is the central step, entered again from the
 * permission result, from onActivityResult for request codes 4 and 12, and from onLocationResult.
 * The version check posts type 8 and device_type android, saves the returned settings, and may
 * show an update dialog that is either forced or skippable. activeDialog holds the one
 * permission-rationale dialog allowed at a time.
 */
package com.veldedor;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.veldedor.component.ConfirmDialog;
import com.veldedor.models.responsemodels.AppSettingDetailResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nasmidelivery.deliveryman.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends BaseActivity implements BaseActivity.LocationCallback {

    /**
     * Holds only the location-rationale dialog; dismissActiveDialog clears it so that a later
     * showLocationPermissionDialog builds a fresh one.
     */
    private ConfirmDialog activeDialog;

    /**
     * The field is cleared only when the dialog is showing; a hidden dialog stays referenced but
     * does not block showLocationPermissionDialog, whose guard also checks isShowing.
     */
    private void dismissActiveDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
            activeDialog = null;
        }
    }

    private void checkAppVersion() {
        JSONObject requestObject = new JSONObject();
        try {
            // A JSONException here is only logged, and the request is still sent with whatever
            // fields were added before it.
            requestObject.put("type", 8);
            requestObject.put("device_type", "android");
        } catch (JSONException e) {
            AppLogger.handleException("SPLASH_SCREEN_ACTIVITY", e);
        }

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AppSettingDetailResponse> call = apiInterface.getAppSettingDetail(ApiClient
                .makeJSONRequestBody(requestObject));
        call.enqueue(new Callback<AppSettingDetailResponse>() {
            @Override
            public void onFailure(Call<AppSettingDetailResponse> call, Throwable t) {
                // A failed call is logged and startup goes on with the settings stored before.
                AppLogger.handleException("SPLASH_SCREEN_ACTIVITY", t);
                navigateToNextScreen();
            }

            @Override
            public void onResponse(Call<AppSettingDetailResponse> call, Response<AppSettingDetailResponse> response) {
                // Every path through this callback ends in either navigation or the update dialog,
                // so startup continues even when the settings cannot be saved.
                if (parseContent.saveAppSettings(response)) {
                    // The dialog needs both the server's flag and a server version code higher
                    // than the installed one; otherwise the user goes straight on.
                    if (response.body().isOpenUpdateDialog() && isUpdateAvailable(response.body().getVersionCode())) {
                        showUpdateDialog(response.body().isForceUpdate());
                    } else {
                        navigateToNextScreen();
                    }
                } else {
                    navigateToNextScreen();
                }
            }
        });
    }

    private void navigateToNextScreen() {
        // A non-empty stored session token counts as logged in; the token is not checked with the
        // server here.
        if (!TextUtils.isEmpty(preferenceHelper.getSessionToken())) {
            openHome();
        } else {
            openLogin();
        }
    }

    private void showLocationPermissionDialog() {
        if (activeDialog != null && activeDialog.isShowing()) {
            return;
        }
        // The negative button closes the app's task. The positive one asks again with request code
        // 2, the code onRequestPermissionsResult handles, so the cycle repeats until the
        // permission is granted or no rationale is offered.
        activeDialog = new ConfirmDialog(this, getResources().getString(R.string.text_attention),
                getResources().getString(R.string.msg_reason_for_permission_location),
                getString(R.string.text_i_am_sure), getString(R.string.text_re_try)) {
            @Override
            public void onNegativeClick() {
                dismissActiveDialog();
                finishAffinity();
            }

            @Override
            public void onPositiveClick() {
                ActivityCompat.requestPermissions(SplashScreenActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        2);
                dismissActiveDialog();
            }
        };
        // Avoids showing a dialog on an activity that is already closing.
        if (!isFinishing()) {
            activeDialog.show();
        }
    }

    private void handlePermissionResult(int[] grantResults) {
        // Only the first result is read; both requests list fine location first, so this is the
        // ACCESS_FINE_LOCATION answer.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            proceedToNextStep();
        } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            /*User has denied location permission: if a rationale should be shown,
            explain the reason for this permission and let the user request it again*/

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    && ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                //Explain why you need this permission
                showLocationPermissionDialog();
            } else {
                // When a rationale is not offered for both permissions, only an open dialog is
                // closed and this screen takes no further step.
                dismissActiveDialog();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    private boolean isUpdateAvailable(String versionCode) {
        try {
            PackageInfo info = getPackageManager().
                    getPackageInfo(getPackageName(), 0);
            // Compares the installed integer version code with the server's string, e.g. installed
            // 41 and server "42" gives 41 < 42, so an update is available.
            return info.versionCode < Integer.valueOf(versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.handleException(SplashScreenActivity.class.getName(), e);
            // If the app's own package cannot be found, no update is reported and startup goes on.
            return false;
        }
    }

    private void proceedToNextStep() {
        // With no network the data load and checks wait: location settings are requested and this
        // activity is registered for the callback, whose onLocationResult calls this method again.
        if (!DialogUtils.isNetworkAvailable(this)) {
            requestLocationSettings(this);
            registerLocationCallback(this);
            return;
        }
        // loadAppData runs before the Play services check, so it has already run even when that
        // check fails.
        loadAppData();
        // On failure checkPlayServices either shows an error dialog, whose result comes back
        // through request code 12, or finishes the activity; the version check runs only when Play
        // services are available.
        if (checkPlayServices()) {
            checkAppVersion();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with code 4 (location settings) or 12 (Play services error dialog) re-runs the
        // startup sequence, whatever the resultCode.
        if (requestCode == 4 || requestCode == 12) {
            proceedToNextStep();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //hide status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature is called above before setContentView, as Android requires for
        // window features.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);
        requestLocationPermission();
    }

    /*
    Requests the location permissions when neither of them is granted,
    otherwise continues with the next step.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            // The answer arrives in onRequestPermissionsResult under request code 2; holding
            // either permission already skips this request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    2);
        } else {
            proceedToNextStep();
        }
    }

    private boolean checkPlayServices() {

        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);

        if (result != ConnectionResult.SUCCESS) {

            if (googleAPI.isUserResolvableError(result)) {
                // Request code 12 links this dialog's result to onActivityResult, which calls
                // proceedToNextStep again.
                googleAPI.getErrorDialog(this, result, 12).show();
            } else {
                AppLogger.log("Google Paly Service", "This device is not supported.");
                // An unresolvable error closes the splash screen without navigating anywhere.
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    handlePermissionResult(grantResults);
                }
                break;
        }
    }

    @Override
    public void onLocationResult(boolean isLocationEnabled) {
        // Called whatever the value of isLocationEnabled; proceedToNextStep checks the network
        // again itself.
        proceedToNextStep();
    }

    //update App
    void showUpdateDialog(final boolean isForUpdate) {
        String negativeStr;
        // A forced update offers Exit instead of Later, so declining closes the app rather than
        // continuing startup.
        if (isForUpdate) {
            negativeStr = getResources().getString(R.string.text_exit);
        } else {
            negativeStr = getResources().getString(R.string.text_later);
        }
        Dialog dialog = new ConfirmDialog(this, getResources().getString(R.string.text_update_app),
                getResources().getString(R.string.msg_new_app_update_available),
                negativeStr, getResources().getString(R.string.text_update)) {
            @Override
            public void onNegativeClick() {
                dismiss();
                if (isForUpdate) {
                    finishAffinity();
                } else {
                    navigateToNextScreen();
                }
            }

            @Override
            public void onPositiveClick() {
                String pkgName=getPackageName();
                try {
                    // The market: URI opens the Play Store app; if no activity handles it, the web
                    // URL for the same package is opened instead. Either way the app's task is
                    // closed afterwards.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + pkgName)));
                } catch (ActivityNotFoundException e) {
                    AppLogger.handleException(SplashScreenActivity.class.getName(), e);
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + pkgName)));
                }

                dismiss();
                finishAffinity();
            }
        };
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onToolbarBackClicked() {
        //not used
    }
}
