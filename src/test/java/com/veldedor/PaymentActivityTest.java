/*
 * Checks PaymentActivity's wallet amount, saved card list, default-card choice, card deletion,
 * PayPal tab and wallet history icon against the TestServer. open builds the activity and waits
 * until the card list has exactly the expected number of children, so later getChildAt reads hit
 * bound rows. card renders a row as its masked number plus " *" when the selected mark is shown.
 * One string assertion can then cover both the number and the default state.
 */
package com.veldedor;

import static com.veldedor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nasmidelivery.deliveryman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    private PaymentActivity activity;
    private RecyclerView cards;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
    }

    private void open(int rows) throws Exception {
        activity = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        cards = activity.findViewById(R.id.rcvCards);
        // Waits for the exact row count, so open(0) returns at once while the list is still empty.
        waitFor(() -> cards.getChildCount() == rows);
        assertEquals(rows, cards.getChildCount());
    }

    private String card(int i) {
        return ((TextView) cards.getChildAt(i).findViewById(R.id.tvCardNumber)).getText()
                + (cards.getChildAt(i).findViewById(R.id.ivSelected).isShown() ? " *" : "");
    }

    @Test
    public void walletCardsAndATappedCardBecomesDefault() throws Exception {
        open(2);
        assertEquals("116.81 USD", TestServer.text(activity, R.id.tvWalletAmount));
        assertEquals("****4242 *|****5555", card(0) + "|" + card(1));
        // Tapping the second card makes it the default; once its mark appears, the first card must
        // have lost it.
        cards.getChildAt(1).performClick();
        waitFor(() -> card(1).endsWith("*"));
        assertEquals("****4242", card(0));
    }

    @Test
    public void cardDeletedAfterTheConfirm() throws Exception {
        open(2);
        // Delete asks for confirmation first; the card goes away only after the positive button,
        // and the list shrinks asynchronously.
        cards.getChildAt(0).findViewById(R.id.ivDeleteCard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        waitFor(() -> cards.getChildCount() == 1);
        assertEquals("****5555", card(0));
    }

    @Test
    public void payPalTabAndTheWalletIcon() throws Exception {
        open(2);
        ((TabLayout) activity.findViewById(R.id.paymentTabsLayout)).getTabAt(1).select();
        // Tab 1 shows the fragment tagged PAY_PAL_FRAGMENT and hides the card list.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PAY_PAL_FRAGMENT").getView().isShown()
                && !cards.isShown());
        activity.findViewById(R.id.ivToolbarRightIcon).performClick();
        assertEquals(WalletTransactionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorAnswerShowsTheServersError() throws Exception {
        TestServer.reset(); // sessions forgotten
        // With no rows expected, open returns immediately, so the error toast is awaited
        // separately.
        open(0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.error_code_999), ShadowToast.getTextOfLatestToast());
    }
}
