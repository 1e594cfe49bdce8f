/*
 * Checks HomeActivity's menu and startup routing under Robolectric by reading the intents it
 * starts through shadowOf(home). startHome builds the activity and caches its menu list, so it
 * must run before started() or tapRow. After TestServer.login() the home stays put and each menu
 * row opens its own screen. Without a login, setup itself starts VehicleDetailActivity with
 * HOME_FRAGMENT true. The logout row shows a confirmation dialog, and its buttons decide whether
 * the session token survives.
 */
package com.veldedor;

import static com.veldedor.TestServer.tapRow;
import static com.veldedor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;
    private RecyclerView menu;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call returns the next queued one, or
     * null when none is left.
     */
    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    private void startHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        menu = home.findViewById(R.id.rcvUserMenu);
    }

    @Test
    public void showsVersionAndEachMenuRowAndRightIconOpenTheirScreens() throws Exception {
        TestServer.login();
        startHome();
        // A logged-in start must not redirect anywhere before the menu is used.
        assertNull(started());
        assertEquals("App version 1.0", text(home, R.id.tvAppVersion));
        // Screens in menu row order, rows 0 to 7; row 8 is logout, covered by the last test.
        Class<?>[] screens = {ProfileActivity.class, BankDetailActivity.class, EarningActivity.class,
                ReferralShareActivity.class, SettingActivity.class, PaymentActivity.class,
                VehicleDetailActivity.class, HelpActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapRow(menu, i);
            Intent intent = started();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Screens opened from the menu get HOME_FRAGMENT false, unlike the startup redirect.
            assertFalse(intent.getBooleanExtra("HOME_FRAGMENT", false));
        }
        home.findViewById(R.id.ivToolbarRightIcon).performClick();
        assertEquals(AvailableDeliveryActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withoutUploadedVehicleDocumentsOpensVehicleListFromHome() {
        startHome();
        Intent intent = started();
        assertEquals(VehicleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("HOME_FRAGMENT", false));
    }

    @Test
    public void logoutCancelKeepsSessionOkClearsItAndOpensLogin() throws Exception {
        TestServer.login();
        startHome();
        AppPreferences prefs = AppPreferences.getInstance(home);
        String token = prefs.getSessionToken();
        // Row 8 opens the logout confirmation; cancel must keep the token and start nothing.
        tapRow(menu, 8);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative).performClick();
        assertEquals(token, prefs.getSessionToken());
        assertNull(started());

        tapRow(menu, 8);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        // OK clears the token to an empty string and routes to LoginActivity.
        assertEquals("", prefs.getSessionToken());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
