/*
 * Robolectric tests of the invoice and feedback screen. The delivered-order tests reach it by
 * tapping the third active-delivery row and reusing the started intent. The card test builds its
 * intent from a bundle holding GO_TO_INVOICE and a request id. The tests check invoice rows and
 * totals, submit the invoice to switch to the feedback view, and check that each failing call
 * closes its progress dialog.
 */
package com.veldedor;

import static com.veldedor.AvailableDeliveryActivityTest.*;
import static com.veldedor.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.nasmidelivery.deliveryman.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CompleteOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
    }

    /**
     * The invoice loads asynchronously, so a non-empty total means the data has arrived.
     */
    private static CompleteOrderActivity invoice(Intent intent) throws Exception {
        CompleteOrderActivity activity = Robolectric.buildActivity(CompleteOrderActivity.class, intent).setup().get();
        await(() -> !text(activity, R.id.tvOderTotal).isEmpty());
        return activity;
    }

    /**
     * Sets the rating and a review, submits, and waits for the thank-you toast.
     */
    private static void rate(Activity activity, float rating) throws Exception {
        ((RatingBar) activity.findViewById(R.id.ratingBarFeedback)).setRating(rating);
        ((TextView) activity.findViewById(R.id.etFeedbackReview)).setText("Quick");
        activity.findViewById(R.id.btnSubmitFeedback).performClick();
        await(() -> "Thank you for your feedback".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The invoice screen that the delivered order's row in the active deliveries opens. */
    private static Intent deliveredOrder() throws Exception {
        AvailableDeliveryActivity deliveries = Robolectric.buildActivity(AvailableDeliveryActivity.class).setup().get();
        ((TabLayout) deliveries.findViewById(R.id.deliveryTabsLayout)).getTabAt(1).select();
        RecyclerView active = deliveries.findViewById(R.id.rcvActiveDelivery);
        await(() -> active.getChildCount() == 3);
        tapRow(active, 2);
        return shadowOf(deliveries).getNextStartedActivity();
    }

    @Test
    public void deliveredOrderInvoiceThenFeedbackToCustomer() throws Exception {
        CompleteOrderActivity activity = invoice(deliveredOrder());
        assertEquals("|Time (h:m)||0:20||Distance||5.00km||Pay||Cash|", shown(activity.findViewById(R.id.llInvoiceDistance)));
        // Cash order: wallet $0.00 plus cash $22.30 gives the $22.30 total, shown with the
        // pay-cash message.
        assertEquals("|Wallet||$0.00||Cash||$22.30|", shown(activity.findViewById(R.id.llInvoicePayment)));
        assertEquals("$22.30", text(activity, R.id.tvOderTotal));
        assertEquals(activity.getString(R.string.msg_pay_cash), text(activity, R.id.tvInvoiceMsg));
        RecyclerView rows = activity.findViewById(R.id.rcvInvoice);
        assertEquals(12, rows.getAdapter().getItemCount());
        // A reused row can keep styling set for another row type, so its colour and all-caps are
        // checked along with its text.
        TextView reused = rebind(rows, 6, rows, 1).findViewById(R.id.tvInvoiceTitle);
        assertEquals(activity.getString(R.string.text_base_price), reused.getText().toString());
        assertEquals(activity.getColor(R.color.color_app_text), reused.getCurrentTextColor());
        assertFalse(reused.isAllCaps());

        activity.findViewById(R.id.btnInvoiceSubmit).performClick();
        // Submitting the invoice swaps in the feedback layout, so its views exist only after this
        // wait.
        await(() -> activity.findViewById(R.id.tvProviderNameFeedback) != null);
        assertEquals("Alice Brown", text(activity, R.id.tvProviderNameFeedback));
        // Submitting without a rating only shows the please-rate toast.
        activity.findViewById(R.id.btnSubmitFeedback).performClick();
        assertEquals(activity.getString(R.string.msg_plz_give_rating), ShadowToast.getTextOfLatestToast());
        rate(activity, 4);
        // After rating, the screen goes back to the deliveries list.
        assertEquals(AvailableDeliveryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedOrRefusedInvoiceCallsCloseTheProgress() throws Exception {
        Intent order = deliveredOrder();
        // Both failing base URLs are tried, first when loading the invoice and then when
        // submitting it.
        String[] failures = {NO_NETWORK, NOT_FOUND};
        for (String url : failures) {
            useBaseUrl(url);
            assertTrue(progressCloses(() -> Robolectric.buildActivity(CompleteOrderActivity.class, order).setup()));
        }
        // useBaseUrl(null) restores the working server before the next steps.
        useBaseUrl(null);
        CompleteOrderActivity activity = invoice(order);
        for (String url : failures) {
            useBaseUrl(url);
            assertTrue(progressCloses(() -> activity.findViewById(R.id.btnInvoiceSubmit).performClick()));
        }
        useBaseUrl(null);
        activity.findViewById(R.id.btnInvoiceSubmit).performClick();
        await(() -> activity.findViewById(R.id.tvProviderNameFeedback) != null);
        useBaseUrl(NO_NETWORK);
        ((RatingBar) activity.findViewById(R.id.ratingBarFeedback)).setRating(4);
        assertTrue(progressCloses(() -> activity.findViewById(R.id.btnSubmitFeedback).performClick()));
    }

    @Test
    public void cardInvoiceShowsPromoRowAndNoSubmit() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putBoolean("GO_TO_INVOICE", true);
        bundle.putString("request_id", "request_5");
        CompleteOrderActivity activity = invoice(new Intent().putExtra("BUNDLE", bundle));
        // Card order: card $15.22 plus promo $2.00 gives the $17.22 total. Unlike the cash invoice
        // this one has a promo row, and its submit button is hidden.
        assertEquals("|Wallet||$0.00||Card||$15.22||Promo||$2.00|", shown(activity.findViewById(R.id.llInvoicePayment)));
        assertEquals("$17.22", text(activity, R.id.tvOderTotal));
        assertEquals(activity.getString(R.string.msg_pay_other), text(activity, R.id.tvInvoiceMsg));
        assertEquals(View.GONE, activity.findViewById(R.id.btnInvoiceSubmit).getVisibility());
    }
}
