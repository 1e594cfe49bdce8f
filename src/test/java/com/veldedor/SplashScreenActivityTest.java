/*
 * Exercises SplashScreenActivity's startup checks: location permission, network and location
 * settings, the com.google.android.gms package, and the version check with its update dialog. It
 * also checks the routing to LoginActivity or HomeActivity. setUp resets the TestServer, keeps the
 * settings JSON object the server answers with so tests can edit it before opening the splash, and
 * calls StartAppTest.prepareDevice. Each test changes one condition through Robolectric shadows,
 * opens the splash and reads the next screen with TestServer.nextScreen.
 */
package com.veldedor;

import static android.content.pm.PackageManager.*;
import static com.veldedor.TestServer.nextScreen;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Order matters: assertArrayEquals compares it with the splash's own request.
     */
    static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String LOGIN = LoginActivity.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();
    private JsonObject settings;

    @Before
    public void setUp() {
        TestServer.reset();
        settings = TestServer.ensureStarted().data().getAsJsonObject("settings");
        StartAppTest.prepareDevice();
    }

    private static SplashScreenActivity open() {
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void asksForLocationThenRetryLeaveOrGoOn() throws Exception {
        // Both permissions denied, with rationale enabled, make the splash request them when it
        // opens.
        shadowOf(app).denyPermissions(LOCATION);
        for (String permission : LOCATION) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        SplashScreenActivity splash = open();
        PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        // Request code 2 ties this request to the onRequestPermissionsResult calls below.
        assertEquals(2, first.requestCode);
        assertArrayEquals(LOCATION, first.requestedPermissions);
        int[] denied = {PERMISSION_DENIED, PERMISSION_DENIED};
        splash.onRequestPermissionsResult(2, LOCATION, denied);
        // After a denial, the dialog's positive button retries, so a new request replaces the
        // first.
        clickDialogButton(R.id.btnDialogPositive);
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        // Clearing earlier intents lets nextScreen see only what the grant starts.
        shadowOf(splash).clearNextStartedActivities();
        splash.onRequestPermissionsResult(2, LOCATION, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(LOGIN, nextScreen(splash).getComponent().getClassName());

        // A further denial answered with the negative button finishes the splash.
        splash.onRequestPermissionsResult(2, LOCATION, denied);
        clickDialogButton(R.id.btnDialogNegative);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkAsksForLocationSettingsAndStartsAgain() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the splash starts an activity for result with request code 4; a
        // result of 0 makes it ask again with the same code.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = open();
        assertEquals(4, shadowOf(splash).peekNextStartedActivityForResult().requestCode);
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, 0, null);
        assertEquals(4, shadowOf(splash).getNextStartedActivityForResult().requestCode);

        // Restoring the network and broadcasting PROVIDERS_CHANGED_ACTION lets the splash go on to
        // login.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        shadowOf(splash).clearNextStartedActivities();
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertEquals(LOGIN, nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void storesTheSettingsAndOpensLoginOrHome() throws Exception {
        // Without a session token the splash opens login and stores the login options and admin
        // contacts from the settings.
        assertEquals(LOGIN, nextScreen(open()).getComponent().getClassName());
        AppPreferences prefs = AppPreferences.getInstance(app);
        assertTrue(prefs.isLoginByEmail() && prefs.isLoginByPhone() && prefs.isLoginBySocial());
        assertEquals("support@delivery.example +15550100000 https://delivery.example/terms https://delivery.example/privacy",
                prefs.getAdminContactEmail() + " " + prefs.getAdminContactNumber() + " " + prefs.getTermsUrl()
                        + " " + prefs.getPrivacyPolicyUrl());

        // A stored session token sends the next start to HomeActivity instead.
        prefs.putSessionToken("a1b2");
        assertEquals(HomeActivity.class.getName(), nextScreen(open()).getComponent().getClassName());
    }

    @Test
    public void playServicesMissingShowsTheErrorDialogInvalidFinishes() throws Exception {
        // Removing the package shows the error dialog; after prepareDevice, result code 12 with
        // RESULT_OK resumes the splash to login.
        shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
        SplashScreenActivity splash = open();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        StartAppTest.prepareDevice();
        shadowOf(splash).callOnActivityResult(12, Activity.RESULT_OK, null);
        assertEquals(LOGIN, nextScreen(splash).getComponent().getClassName());

        // Reinstalling the package as a bare PackageInfo with only its name makes the next splash
        // finish.
        PackageInfo copy = new PackageInfo();
        copy.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(copy);
        assertTrue(open().isFinishing());
    }

    @Test
    public void failedOrRefusedVersionCheckStillOpensLogin() throws Exception {
        // Neither a connection failure nor a 404 on the version check blocks the way to login.
        for (String url : new String[]{TestServer.NO_NETWORK, TestServer.NOT_FOUND}) {
            TestServer.useBaseUrl(url);
            assertEquals(LOGIN, nextScreen(open()).getComponent().getClassName());
        }
    }

    @Test
    public void updateDialogForcedExitsOtherwiseLaterGoesOn() throws Exception {
        // Edits to settings here are served on the next load: update dialog on, with version_code
        // 2.
        settings.addProperty("is_open_update_dialog", true);
        settings.addProperty("version_code", "2");
        for (boolean forced : new boolean[]{true, false}) {
            settings.addProperty("is_force_update", forced);
            SplashScreenActivity splash = open();
            // The update dialog appears after the server answers, so the wait is for a dialog
            // newer than the one present at open.
            Dialog before = ShadowDialog.getLatestDialog();
            TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before);
            clickDialogButton(R.id.btnDialogNegative);
            // The negative button finishes the splash on a forced update and goes on to login
            // otherwise.
            assertTrue(forced ? splash.isFinishing() : LOGIN.equals(nextScreen(splash).getComponent().getClassName()));
        }
    }
}
