/*
 * Robolectric tests of the pending and active deliveries screen; setUp logs in, starts the
 * activity and waits until the pending badge reads 1. Tests change order state through the UI
 * dialogs or straight through the API. They then start a reload by resuming the activity or
 * sending one of its broadcasts, and wait on tab badges and row texts. The other screen tests
 * reuse await and shown.
 */
package com.veldedor;

import static com.veldedor.TestServer.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.fragment.*;
import com.veldedor.models.datamodels.*;
import com.veldedor.parser.*;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AvailableDeliveryActivityTest {

    /**
     * Kept so a test can pause and resume the activity.
     */
    private ActivityController<AvailableDeliveryActivity> controller;
    private AvailableDeliveryActivity activity;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
        controller = Robolectric.buildActivity(AvailableDeliveryActivity.class).setup();
        activity = controller.get();
        tabs = activity.findViewById(R.id.deliveryTabsLayout);
        await(() -> badge(0) == 1);
    }

    /**
     * Sets an order's delivery status on the server directly, so the screen sees it only after it
     * reloads.
     */
    private void setStatus(String requestId, int status) throws Exception {
        JSONObject json = new JSONObject().put("provider_id", activity.preferenceHelper.getProviderId()).put("request_id", requestId)
                .put("server_token", activity.preferenceHelper.getSessionToken()).put("delivery_status", status);
        assertTrue(ApiClient.getClient().create(ApiInterface.class).setOrderStatus(ApiClient.makeJSONRequestBody(json)).execute().body().isSuccess());
    }

    /**
     * Asserts after waiting, so a condition that is still false when waitFor returns fails the
     * test.
     */
    static void await(BooleanSupplier condition) throws Exception {
        TestServer.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Gives the text of a view tree depth-first. Each TextView, including subclasses such as
     * Button, adds |text|, and children follow in order; a group holding TextViews "A" and ""
     * gives |A|||.
     */
    static String shown(View view) {
        String texts = view instanceof TextView ? "|" + ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += shown(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    /**
     * A tab without a badge counts as 0.
     */
    private int badge(int tab) {
        return tabs.getTabAt(tab).getBadge() == null ? 0 : tabs.getTabAt(tab).getBadge().getNumber();
    }

    private RecyclerView openActiveTab(int count) throws Exception {
        tabs.getTabAt(1).select();
        RecyclerView list = activity.findViewById(R.id.rcvActiveDelivery);
        // Waits on both the badge and the adapter, so the list has been refilled and not only
        // recounted.
        await(() -> badge(1) == count && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void tabsCountAndRefreshWhileShownAndBackGoesHome() throws Exception {
        openActiveTab(3);
        // The status changes while the activity is paused; the badge reaching 4 after resume shows
        // that the list reloads on resume.
        controller.pause();
        setStatus("request_1", 11);
        controller.resume();
        await(() -> badge(1) == 4);
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acceptingAPendingDeliveryMovesItToActive() throws Exception {
        RecyclerView pending = activity.findViewById(R.id.rcvPendingDelivery);
        // The pickup time is matched by pattern, ten date characters and then hh:mm, so the test
        // does not depend on the clock.
        assertTrue(shown(pending.getChildAt(0)).matches("\\|Green Grocer\\|\\|New delivery\\|\\|Order #3001\\|\\|Pick up order after "
                + "[-\\d]{10} \\d\\d:\\d\\d\\|\\|12 Market Street, San Francisco\\|\\|101 Pine Street, San Francisco\\|"));
        tapRow(pending, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        await(() -> badge(0) == 0);
        openActiveTab(4);
    }

    @Test
    public void rejectingKeepsTheDeliveryOutOfActive() throws Exception {
        tapRow(activity.findViewById(R.id.rcvPendingDelivery), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative).performClick();
        await(() -> badge(0) == 0);
        openActiveTab(3);
    }

    @Test
    public void activeRowsRouteByStatusAndReloadOnBroadcasts() throws Exception {
        RecyclerView active = openActiveTab(3);
        tapRow(active, 0);
        assertEquals("request_2", shadowOf(activity).getNextStartedActivity().getStringExtra("order_id"));

        setStatus("request_2", 13);
        activity.sendBroadcast(new Intent("veldedor.provider.ORDER_STATUS"));
        await(() -> shown(active.getChildAt(0)).endsWith("|Going to pick-up|"));

        ActiveDeliveryFragment fragment = (ActiveDeliveryFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // Swaps in a fake order whose status 101 has no screen to open. Tapping it shows a toast
        // naming the status, and the cancel broadcast then reloads the real list from the server.
        fragment.activeOrders.set(0, new Gson().fromJson("{'_id':'request_7','order_list':[{'delivery_status':101}]}", AvailableOrder.class));
        fragment.setupOrdersList();
        ShadowLooper.idleMainLooper();
        tapRow(active, 0);
        assertEquals("Delivery status 101", ShadowToast.getTextOfLatestToast());
        activity.sendBroadcast(new Intent("veldedor.provider.STORE_CANCELED_REQUEST"));
        await(() -> shown(active.getChildAt(0)).endsWith("|Going to pick-up|"));

        // With the network cut, the reload the broadcast starts must fail and still close its
        // progress dialog.
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        assertTrue(TestServer.progressCloses(() -> {
            activity.sendBroadcast(new Intent("veldedor.provider.ORDER_STATUS"));
            ShadowLooper.idleMainLooper();
        }));
    }
}
