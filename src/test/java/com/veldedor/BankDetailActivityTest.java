/*
 * Robolectric tests of the bank-detail list for two test couriers, covering selection, adding,
 * deleting with or without a password prompt, and failed calls. Each open logs in again and starts
 * a fresh activity. A second open in the same test therefore checks what the server stored, not
 * what the old screen shows.
 */
package com.veldedor;

import static com.veldedor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankDetailActivityTest {

    private BankDetailActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Email and password pairs for two test couriers. As SAM a delete needs no password dialog; as
     * ANN it does.
     */
    static final String[] SAM = {"courier@delivery.example", "courier123"}, ANN = {"ann@delivery.example", "ann12345"};

    private void open(String[] courier) throws Exception {
        TestServer.login(courier[0], courier[1]);
        activity = Robolectric.buildActivity(BankDetailActivity.class).setup().get();
        list = activity.findViewById(R.id.rcvBankDetail);
        waitFor(() -> list.getChildCount() > 0);
    }

    /**
     * Bank name, plus " *" when the row's selected mark is visible.
     */
    private String row(int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tvBankName)).getText()
                + (list.getChildAt(i).findViewById(R.id.ivSelected).isShown() ? " *" : "");
    }

    @Test
    public void listMarksTheSelectedAndATapSelectsOnlyIt() throws Exception {
        open(SAM);
        assertEquals("First City Bank *|Bay Credit Union", row(0) + "|" + row(1));
        // After the tap only the second row is marked, and reopening shows the server kept that
        // choice.
        list.getChildAt(1).performClick();
        waitFor(() -> row(1).endsWith("*"));
        assertEquals("First City Bank", row(0));
        open(SAM);
        assertEquals("First City Bank|Bay Credit Union *", row(0) + "|" + row(1));
    }

    @Test
    public void addedDetailReloadsTheList() throws Exception {
        open(SAM);
        activity.findViewById(R.id.floatingBtnAddBankDetail).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The add screen is built from the captured intent, and its result is passed back to the
        // list by hand, since the two activities are driven separately here.
        AddBankDetailActivity add = Robolectric.buildActivity(AddBankDetailActivity.class, request).setup().get();
        ((EditText) add.findViewById(R.id.etBankName)).setText("Coast Savings");
        add.findViewById(R.id.btnAddBankDetail).performClick();
        waitFor(add::isFinishing);
        shadowOf(activity).receiveResult(request, shadowOf(add).getResultCode(), null);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Coast Savings", row(2));
    }

    /**
     * Taps delete on the first row, types the password into the dialog and confirms. The dialog is
     * returned so the caller can check that it stayed open.
     */
    private Dialog deleteWith(String password) {
        list.getChildAt(0).findViewById(R.id.ivDeleteBankDetail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogSecondField)).setText(password);
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        return dialog;
    }

    @Test
    public void deleteAsksAPasswordOnlyWithoutASocialId() throws Exception {
        open(SAM);
        list.getChildAt(0).findViewById(R.id.ivDeleteBankDetail).performClick();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bay Credit Union", row(0));
        open(ANN);
        // An empty password keeps the dialog open and puts an error on the field.
        Dialog dialog = deleteWith("");
        assertTrue(dialog.isShowing() && ((EditText) dialog.findViewById(R.id.etDialogSecondField)).getError() != null);
        deleteWith("ann12345");
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void failedSelectDeleteOrLoadClosesTheProgress() throws Exception {
        open(SAM);
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        // The bound method references pick their views at once, while the list is still filled,
        // before the calls run offline.
        assertTrue(TestServer.progressCloses(list.getChildAt(1)::performClick));
        assertTrue(TestServer.progressCloses(list.getChildAt(0).findViewById(R.id.ivDeleteBankDetail)::performClick));
        assertTrue(TestServer.progressCloses(() -> Robolectric.buildActivity(BankDetailActivity.class).setup()));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        open(ANN);
        deleteWith("wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A wrong password shows the app's text for error code 401, and reopening shows the detail
        // was kept.
        assertEquals(activity.getString(R.string.error_code_401), ShadowToast.getTextOfLatestToast());
        open(ANN);
        assertEquals("Harbor Bank *", row(0));
    }
}
