/*
 * Checks SettingActivity's sound switches, the hidden notification section and the language
 * picker, reading results from AppPreferences. The activity is built in a field initializer, and
 * JUnit creates a new test instance per method, so each test gets a fresh activity. This class
 * makes no login or reset call to the TestServer.
 */
package com.veldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    private final AppPreferences prefs = AppPreferences.getInstance(activity);

    @Test
    public void soundSwitchesAreStoredAndNotificationSectionIsHiddenFromOreo() {
        // One click on each switch must leave its stored setting false.
        activity.findViewById(R.id.switchNewOrderSound).performClick();
        assertFalse(prefs.isNewOrderSoundEnabled());
        activity.findViewById(R.id.switchOrderPickUpPointSound).performClick();
        assertFalse(prefs.isPickUpPointSoundEnabled());
        activity.findViewById(R.id.switchPushNotificationSound).performClick();
        assertFalse(prefs.isPushSoundEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.llNotification).getVisibility());
    }

    private void pickLanguage(int row) {
        activity.findViewById(R.id.llLanguage).performClick();
        TestServer.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage), row);
    }

    @Test
    public void languageShowsItsNameAndOnlyAnotherPickIsStoredAndRestartsApp() {
        assertEquals("English", TestServer.text(activity, R.id.tvLanguage));
        // Row 0 is the language already shown; picking it only closes the dialog and starts
        // nothing.
        pickLanguage(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Row 1 stores "es", shows its own name, and restarts the app through
        // SplashScreenActivity.
        pickLanguage(1);
        assertEquals("es", prefs.getLanguageCode());
        assertEquals("Español", TestServer.text(activity, R.id.tvLanguage));
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
