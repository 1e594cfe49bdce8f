/*
 * Tests the vehicle list screen against the local API server after a reset and a courier login:
 * choosing a vehicle by its radio button, refusing an unapproved one, opening a row for editing,
 * reloading when that screen returns RESULT_OK, closing the progress dialog on failure, and what
 * happens when the screen is opened from home. start passes the vehicle and the from-home flag as
 * the BUNDLE and HOME_FRAGMENT extras, cell waits for the list to be bound before reading one row
 * or a view in it, and next reads the latest intent the activity started.
 */
package com.veldedor;

import static com.veldedor.TestServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import androidx.recyclerview.widget.RecyclerView;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.models.datamodels.Vehicle;
import com.veldedor.parser.*;
import com.veldedor.utils.AppPreferences;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * setup takes the activity through create, start and resume, so its first load has been sent
     * when this returns.
     */
    static <T extends Activity> T start(Class<T> type, Vehicle vehicle, boolean fromHome) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("BUNDLE", vehicle).putExtra("HOME_FRAGMENT", fromHome)).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <V extends View> V cell(Activity activity, int list, int position, int id) throws Exception {
        RecyclerView rows = activity.findViewById(list);
        // While the list is still empty the index is -1, which finds no holder, so this keeps
        // waiting until the server's answer has filled and bound the list.
        waitFor(() -> rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, which tests click to open the vehicle; the cast to V
        // is unchecked.
        return id == 0 ? (V) row : row.findViewById(id);
    }

    @Test
    public void listSelectsApprovedVehiclesOpensOneAndReloads() throws Exception {
        AppPreferences prefs = TestServer.login();
        // Stored before the screen opens, so the vehicle_2 row starts with its radio button
        // checked.
        prefs.putSelectedVehicleId("vehicle_2");
        VehicleDetailActivity activity = start(VehicleDetailActivity.class, null, false);
        RadioButton other = cell(activity, R.id.rcvVehicleDetail, 1, R.id.rbSelectVehicle);
        assertTrue(other.isChecked());
        // vehicle_2 is not approved in the data, so tapping it unchecks the button and shows the
        // not-approved toast.
        other.performClick();
        assertFalse(other.isChecked());
        assertEquals(activity.getString(R.string.msg_vehicle_not_approved), ShadowToast.getTextOfLatestToast());
        cell(activity, R.id.rcvVehicleDetail, 0, R.id.rbSelectVehicle).performClick();
        // The new choice is stored only once the server's answer arrives, hence the wait.
        waitFor(() -> "vehicle_1".equals(prefs.getSelectedVehicleId()));
        assertEquals("vehicle_1", prefs.getSelectedVehicleId());

        // Clicking the whole row starts the edit screen with that row's vehicle in BUNDLE.
        cell(activity, R.id.rcvVehicleDetail, 1, 0).performClick();
        Intent edit = next(activity);
        assertEquals("vehicle_2", edit.<Vehicle>getParcelableExtra("BUNDLE").getId());
        // Returning RESULT_OK from the edit screen must open a reload progress that closes when
        // the answer arrives.
        assertTrue(TestServer.progressCloses(() -> shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null)));
    }

    @Test
    public void failedLoadOrSelectClosesTheProgress() throws Exception {
        TestServer.login();
        VehicleDetailActivity activity = start(VehicleDetailActivity.class, null, false);
        RadioButton first = cell(activity, R.id.rcvVehicleDetail, 0, R.id.rbSelectVehicle);
        // The base URL is switched only after the list has loaded, so only the later select and
        // reload requests fail.
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        assertTrue(TestServer.progressCloses(first::performClick));
        cell(activity, R.id.rcvVehicleDetail, 1, 0).performClick();
        Intent edit = next(activity);
        assertTrue(TestServer.progressCloses(() -> shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null)));
    }

    @Test
    public void fromHomeEmptyListAsksLogoutDocumentsInGoHome() throws Exception {
        // This courier has no vehicles in the data, so the list loads empty.
        AppPreferences prefs = TestServer.login("new.courier@delivery.example", "courier123");
        VehicleDetailActivity activity = start(VehicleDetailActivity.class, null, true);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // With an empty list the screen starts nothing and stays put.
        assertNull(next(activity));
        // Back asks to log out; confirming clears the session token to an empty string.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        assertEquals("", prefs.getSessionToken());

        TestServer.login();
        VehicleDetailActivity loaded = start(VehicleDetailActivity.class, null, true);
        // The main courier has vehicles, so a screen opened from home goes on to HomeActivity.
        assertEquals(HomeActivity.class.getName(), TestServer.nextScreen(loaded).getComponent().getClassName());
    }
}
