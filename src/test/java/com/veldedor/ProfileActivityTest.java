/*
 * Checks how ProfileActivity shows the stored profile and how it picks a country and city and
 * saves through the TestServer. setUp logs in, opens the activity and waits for the city field to
 * read SF, which shows the profile has loaded. pick taps a field, then taps a row in the
 * RecyclerView that forms the picker dialog's content. save sets the first name, clears earlier
 * toasts and returns the toast shown after saving. AppPreferences tells whether a save reached
 * storage.
 */
package com.veldedor;

import static com.veldedor.TestServer.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    private ProfileActivity activity;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        prefs = AppPreferences.getInstance(activity);
        TestServer.waitFor(() -> text(activity, R.id.tvProfileCity).equals("SF"));
    }

    private static RecyclerView pickerList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until the latest dialog is showing and its content root is a RecyclerView,
        // so waitFor can poll it.
        View content = dialog == null || !dialog.isShowing() ? null
                : ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return content instanceof RecyclerView ? (RecyclerView) content : null;
    }

    private void pick(int id, int row) throws Exception {
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> pickerList() != null);
        TestServer.tapRow(pickerList(), row);
    }

    private String save(String firstName) throws Exception {
        ((TextView) activity.findViewById(R.id.etProfileFirstName)).setText(firstName);
        // Clearing toasts first means the wait below sees only the toast caused by this save.
        ShadowToast.reset();
        activity.findViewById(R.id.btnProfileSave).performClick();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsStoredProfile() {
        int[] ids = {R.id.etProfileFirstName, R.id.etProfileLastName, R.id.etProfileEmail, R.id.tvProfileCountryCode,
                R.id.etProfileMobileNumber, R.id.tvProfileCity, R.id.etProfileAddress, R.id.etProfileZipCode};
        String[] values = {"Sam", "Rider", "courier@delivery.example", "+1", "5551234567", "SF",
                "7 Harbor Road, San Francisco", "94105"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], text(activity, ids[i]));
        }
    }

    @Test
    public void picksCountryThenOneOfItsCitiesAndSavesThroughServer() throws Exception {
        pick(R.id.tvProfileCountryCode, 1);
        // Choosing another country clears the city.
        assertEquals("", text(activity, R.id.tvProfileCity));
        // A save with the city empty fails with the error_code_404 message, and the stored first
        // name stays Sam.
        assertEquals(activity.getString(R.string.error_code_404), save("Samuel"));
        assertEquals("Sam", prefs.getFirstName());

        // Row 0 of the new country's cities is TOR; saving now succeeds and stores the name with
        // the country_2 and city_3 ids.
        pick(R.id.tvProfileCity, 0);
        assertEquals("TOR", text(activity, R.id.tvProfileCity));
        assertEquals("Profile updated", save("Samuel"));
        assertEquals("Samuel", prefs.getFirstName());
        assertEquals("country_2", prefs.getCountryId());
        assertEquals("city_3", prefs.getCityId());
    }
}
