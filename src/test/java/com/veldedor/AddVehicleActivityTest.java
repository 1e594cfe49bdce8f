/*
 * Robolectric tests of the vehicle form, run against the TestServer. The first test saves a new
 * vehicle and uploads its documents through the document dialog, checking each validation message
 * in the order the dialog raises it. It then edits the saved vehicle, reading the server's state
 * back through the API rather than the screen. The second test cuts the network and checks that
 * each failing call leaves no progress dialog open.
 */
package com.veldedor;

import static com.veldedor.TestServer.waitFor;
import static com.veldedor.VehicleDetailActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.models.datamodels.Vehicle;
import com.veldedor.parser.*;
import com.veldedor.utils.AppPreferences;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.io.ByteArrayInputStream;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AddVehicleActivityTest {
    /**
     * Reassigned by each test, because every start creates a new activity.
     */
    private AddVehicleActivity form;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        prefs = TestServer.login();
    }

    /**
     * Puts the same text into all four fields and taps the saving toolbar icon; a single space is
     * enough to raise the empty-name error.
     */
    private void fillAndSave(String text) {
        for (int id : new int[]{R.id.etVehicleName, R.id.etVehicleModel, R.id.etVehiclePlatNumber, R.id.etVehicleColorName}) {
            ((EditText) form.findViewById(id)).setText(text);
        }
        form.findViewById(R.id.ivToolbarRightIcon).performClick();
    }

    /**
     * Reads the vehicle list straight from the API with the logged-in provider id and token,
     * bypassing the form.
     */
    private List<Vehicle> vehicles() throws Exception {
        return ApiClient.getClient().create(ApiInterface.class).getVehicleDetail(ApiClient.makeJSONRequestBody(new JSONObject()
                .put("provider_id", prefs.getProviderId()).put("server_token", prefs.getSessionToken()))).execute().body().getVehicleList();
    }

    /**
     * Returns null for a hidden view, so assertNull checks that the row's text is not shown.
     */
    private String row(int position, int id) throws Exception {
        TextView view = cell(form, R.id.rcvVehicleDocument, position, id);
        return view.isShown() ? view.getText().toString() : null;
    }

    private Dialog openDocument(int position) throws Exception {
        cell(form, R.id.rcvVehicleDocument, position, 0);
        TestServer.tapRow(form.findViewById(R.id.rcvVehicleDocument), position);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Confirms the date picker with its preset date, then idles the main looper so the date
     * reaches the dialog before the caller goes on.
     */
    private DatePickerDialog pickExpiry(Dialog dialog) {
        dialog.findViewById(R.id.etExpireDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /**
     * Goes from the chooser dialog to the gallery. It registers an input stream for a fake content
     * URI so the activity can open it, then returns that URI as the gallery result.
     */
    private void pickImage(Dialog dialog) {
        dialog.findViewById(R.id.ivDialogDocumentImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogGallery).performClick();
        Uri image = Uri.parse("content://media/7");
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[9]));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(image));
    }

    @Test
    public void formAddsVehicleUploadsDocumentsThenUpdates() throws Exception {
        form = start(AddVehicleActivity.class, null, false);
        Spinner years = form.findViewById(R.id.spinnerYear);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Years count down from the current year, so position n holds year - n. Selecting position
        // 2 is why the saved passing year is year - 2.
        assertEquals(year - 19 + "", years.getItemAtPosition(19));
        years.setSelection(2);
        fillAndSave(" ");
        EditText name = form.findViewById(R.id.etVehicleName);
        assertNotNull(name.getError());
        fillAndSave("Vespa");
        assertNull(row(2, R.id.tvOption));
        assertFalse(name.isEnabled());
        assertFalse(prefs.isVehicleDocumentUploaded());
        assertEquals(year - 2 + "", vehicles().get(2).getVehiclePassingYear());

        // The dialog checks the expiry date first (toast), then the id number (field error), then
        // the image (toast). Each submit below clears one of these in turn.
        Dialog dialog = openDocument(0);
        View submit = dialog.findViewById(R.id.btnDialogDocumentSubmit);
        submit.performClick();
        assertEquals(form.getString(R.string.msg_plz_enter_document_expire_date), ShadowToast.getTextOfLatestToast());
        // The picker's minimum date lies within a minute of now, so no past expiry can be picked.
        assertTrue(Math.abs(pickExpiry(dialog).getDatePicker().getMinDate() - System.currentTimeMillis()) < 60000);
        submit.performClick();
        EditText idNumber = dialog.findViewById(R.id.etIdNumber);
        assertNotNull(idNumber.getError());
        idNumber.setText("R1");
        submit.performClick();
        assertEquals(form.getString(R.string.msg_plz_select_document_image), ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ivDialogDocumentImage).performClick();
        // The first tap only asks for permissions, with request code 3; once they are granted, the
        // tap in pickImage reaches the chooser.
        assertEquals(3, shadowOf(form).getLastRequestedPermission().requestCode);
        shadowOf(form.getApplication()).grantPermissions(shadowOf(form).getLastRequestedPermission().requestedPermissions);
        pickImage(dialog);
        submit.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Document saved"));
        assertEquals("Expiry date " + ((EditText) dialog.findViewById(R.id.etExpireDate)).getText(), row(0, R.id.tvExpireDate));
        dialog = openDocument(1);
        pickExpiry(dialog);
        pickImage(dialog);
        dialog.findViewById(R.id.btnDialogDocumentSubmit).performClick();
        waitFor(() -> prefs.isVehicleDocumentUploaded());
        assertEquals(form.getString(R.string.msg_all_document_upload_successfully), ShadowToast.getTextOfLatestToast());

        // The toolbar icon first switches the saved form back to editing; fillAndSave's tap then
        // saves again.
        form.findViewById(R.id.ivToolbarRightIcon).performClick();
        assertTrue(name.isEnabled());
        fillAndSave("Vespa GTS");
        waitFor(() -> !name.isEnabled());
        assertEquals("Vespa GTS", vehicles().get(2).getVehicleName());
    }

    @Test
    public void failedCallsCloseTheProgressAndAPickedImageStaysWithItsDocument() throws Exception {
        Vehicle car = vehicles().get(1);
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        assertTrue(TestServer.progressCloses(() -> form = start(AddVehicleActivity.class, car, false)));
        // For an existing vehicle the first tap only unlocks the fields, so the second tap sends
        // the failing update.
        form.findViewById(R.id.ivToolbarRightIcon).performClick();
        assertTrue(TestServer.progressCloses(() -> form.findViewById(R.id.ivToolbarRightIcon).performClick()));

        TestServer.useBaseUrl(null);
        form = start(AddVehicleActivity.class, car, false);
        shadowOf(form.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog dialog = openDocument(2);
        pickImage(dialog);
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        assertTrue(TestServer.progressCloses(() -> dialog.findViewById(R.id.btnDialogDocumentSubmit).performClick()));
        // Reopening the document whose upload failed and submitting it asks for an image again.
        openDocument(2).findViewById(R.id.btnDialogDocumentSubmit).performClick();
        assertEquals(form.getString(R.string.msg_plz_select_document_image), ShadowToast.getTextOfLatestToast());
    }
}
