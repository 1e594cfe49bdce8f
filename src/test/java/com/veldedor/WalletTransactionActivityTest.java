/*
 * Tests the wallet screen's two lists, transaction history in the first fragment and withdrawal
 * requests in the second, against the local API server. open logs in a courier given as an email
 * and password pair, builds the activity, finds each fragment's rcvWalletData list and waits until
 * both have rows. texts joins the text of one TextView from each attached row with a ";" after
 * each; started checks the class of the next started activity and builds it from that intent. The
 * tests cover order, opening details, cancelling a pending request, progress closing on failure
 * and rows with unparseable dates.
 */
package com.veldedor;

import static com.veldedor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletTransactionActivityTest {

    private WalletTransactionActivity activity;
    private RecyclerView history, requests;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * courier[0] is the login and courier[1] the password.
     */
    private void open(String[] courier) throws Exception {
        TestServer.login(courier[0], courier[1]);
        activity = Robolectric.buildActivity(WalletTransactionActivity.class).setup().get();
        // Fragment 0 holds the history and fragment 1 the requests; both use the same list id, so
        // each is looked up inside its own fragment's view.
        history = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcvWalletData);
        requests = activity.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rcvWalletData);
        // Rows appear only after both server answers reach the main looper.
        waitFor(() -> history.getChildCount() > 0 && requests.getChildCount() > 0);
    }

    /**
     * A view that is not a RecyclerView is read as one row; for rows "a", "b", "c" the result is
     * "a;b;c;". Only rows currently attached are read, not every adapter item.
     */
    private static String texts(View list, int id) {
        if (!(list instanceof RecyclerView)) return ((TextView) list.findViewById(id)).getText().toString();
        String texts = "";
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            texts += texts(((RecyclerView) list).getChildAt(i), id) + ";";
        }
        return texts;
    }

    private View started(Class<? extends Activity> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The detail's decor view is returned so texts can read it as a single row.
        return Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void historyIsNewestFirstAndARowOpensItsDetail() throws Exception {
        open(BankDetailActivityTest.SAM);
        // Newest first, so the earliest entry is last.
        assertEquals("Profit of order #3004;Profit of order #3006;Withdrawal request #5001 transferred;Added by admin;",
                texts(history, R.id.tvWalletDescription));
        // History rows react to touch through RecyclerClickListener, so a real tap is sent instead
        // of performClick.
        TestServer.tapRow(history, 1);
        assertEquals("Profit of order #3006", texts(started(WalletDetailActivity.class), R.id.tvWalletDetailDescription));
    }

    @Test
    public void requestsNewestFirstOpenTheirDetailAndPendingOneCancels() throws Exception {
        open(BankDetailActivityTest.SAM);
        assertEquals("40.00 USD;25.00 USD;80.00 USD;", texts(requests, R.id.tvWalletRequestAmount));
        // The third request, 80.00 USD, opens its detail with its description.
        requests.getChildAt(2).performClick();
        assertEquals("Weekly payout", texts(started(WalletTransactionDetailActivity.class), R.id.tvWalletRequestDescription));

        // Only a pending request shows a cancel button; the second request's is hidden.
        assertFalse(requests.getChildAt(1).findViewById(R.id.btnCancelWalletRequest).isShown());
        requests.getChildAt(0).findViewById(R.id.btnCancelWalletRequest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        // Confirming sends the cancel, and the list is read again once its status text changes.
        waitFor(() -> texts(requests, R.id.tvWalletRequestStatus).startsWith("Cancelled"));
        // The first row, which was pending, now reads Cancelled; the second already did.
        assertEquals("Cancelled;Cancelled;Transferred;", texts(requests, R.id.tvWalletRequestStatus));
    }

    @Test
    public void failedCancelOrLoadsCloseTheProgress() throws Exception {
        open(BankDetailActivityTest.SAM);
        // Cut off after the lists loaded, so only the cancel and the new load fail.
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        requests.getChildAt(0).findViewById(R.id.btnCancelWalletRequest).performClick();
        assertTrue(TestServer.progressCloses(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick()));
        // A fresh wallet screen with no network still closes its loading progress when the calls
        // fail.
        assertTrue(TestServer.progressCloses(() -> Robolectric.buildActivity(WalletTransactionActivity.class).setup()));
    }

    @Test
    public void unparseableDatesSortLast() throws Exception {
        open(BankDetailActivityTest.ANN);
        // Entries with dates that cannot be parsed come after the dated ones in both lists.
        assertEquals("Tip;Bonus;Undated;", texts(history, R.id.tvWalletDescription));
        assertEquals("30.00 USD;10.00 USD;20.00 USD;", texts(requests, R.id.tvWalletRequestAmount));
    }
}
