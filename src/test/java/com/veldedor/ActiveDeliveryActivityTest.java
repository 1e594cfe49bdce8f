/*
 * Robolectric tests of the active-delivery screen, run against the TestServer. Each test logs in,
 * opens the screen for one order id and waits until the customer name has loaded. It then checks
 * the rendered texts or steps the delivery status with the change-status button. The courier test
 * follows the last step into the invoice screen and reads the payment details from the started
 * intent.
 */
package com.veldedor;

import static com.veldedor.AvailableDeliveryActivityTest.*;
import static com.veldedor.TestServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.adapter.CourierImageAdapter;
import com.veldedor.models.datamodels.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ActiveDeliveryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
    }

    /**
     * The screen loads asynchronously, so callers get it only after the customer name matches;
     * await fails the test if it never does.
     */
    private static ActiveDeliveryActivity open(String requestId, String name) throws Exception {
        ActiveDeliveryActivity activity = Robolectric.buildActivity(ActiveDeliveryActivity.class,
                new Intent().putExtra("order_id", requestId)).setup().get();
        await(() -> text(activity, R.id.tvCustomerName).equals(name));
        return activity;
    }

    /**
     * Each tap advances the status one step, and waiting on the status label makes the next step
     * start from the new status.
     */
    private static void next(ActiveDeliveryActivity activity, String status) throws Exception {
        activity.findViewById(R.id.btnChangeStatus).performClick();
        await(() -> text(activity, R.id.tvDeliveryStatus).equals(status));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void storeDeliveryShowsItemsAndPinAndMovesOn() throws Exception {
        ActiveDeliveryActivity activity = open("request_2", "Pizza Corner");
        // shown joins the text of every TextView under the header as |text|, so an empty field
        // appears as ||.
        assertEquals("|Pizza Corner||Accepted||80 Mission Street, San Francisco||102 Pine Street, San Francisco|",
                shown((View) activity.findViewById(R.id.tvCustomerName).getParent()));
        assertEquals("|Pizza||Margherita||Qty 1 X $11.50||$11.50||Toppings||$2.50||Olives||$1.00||Extra cheese||$1.50|||||",
                shown(activity.findViewById(R.id.rcvOrderItems)));
        assertNotNull(((ImageView) activity.findViewById(R.id.ivVehiclePin)).getDrawable());
        next(activity, "Going to pick-up");
        assertEquals("Arrived at pick-up", text(activity, R.id.btnChangeStatus));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void reusedRowsOfAFreeItemShowNoPrice() throws Exception {
        // Edits the JSON the TestServer serves before the screen loads it. A deep copy of the
        // first item of the second order's first detail gets its item total, its first
        // specification group price and that group's first option price set to 0. It is then
        // appended as another item, and the original stays untouched.
        JsonArray items = TestServer.ensureStarted().data().getAsJsonArray("orders").get(1).getAsJsonObject()
                .getAsJsonArray("order_list").get(0).getAsJsonObject().getAsJsonArray("order_details").get(0).getAsJsonObject().getAsJsonArray("items");
        JsonObject free = items.get(0).getAsJsonObject().deepCopy();
        free.addProperty("total_item_and_specification_price", 0);
        JsonObject group = free.getAsJsonArray("specifications").get(0).getAsJsonObject();
        group.addProperty("price", 0);
        group.getAsJsonArray("list").get(0).getAsJsonObject().addProperty("price", 0);
        items.add(free);
        ActiveDeliveryActivity activity = open("request_2", "Pizza Corner");
        RecyclerView products = activity.findViewById(R.id.rcvOrderItems);
        RecyclerView rows = products.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        RecyclerView paid = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_recycler);
        RecyclerView unpaid = rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.root_recycler);
        // Each check pairs a paid-item row with the matching free-item row; the free item's price
        // fields must come out empty.
        assertEquals("", ((TextView) rebind(rows, 0, rows, 2).findViewById(R.id.tvItemsPrice)).getText().toString());
        assertEquals("", ((TextView) rebind(paid, 0, unpaid, 0).findViewById(R.id.tvSectionSpeciPrice)).getText().toString());
        assertEquals("", ((TextView) rebind(paid, 1, unpaid, 1).findViewById(R.id.tvSubSpeciPrice)).getText().toString());
    }

    @Test
    public void courierDeliveryShowsPhotosAndOpensSettledInvoice() throws Exception {
        ActiveDeliveryActivity activity = open("request_3", "Carla Diaz");
        assertEquals(1, ((CourierImageAdapter) ((RecyclerView) activity.findViewById(R.id.rcvOrderItems)).getAdapter()).getItemCount());
        next(activity, "Arrived at destination");
        activity.findViewById(R.id.btnChangeStatus).performClick();
        // The last tap finishes this screen, so the invoice intent is read only after isFinishing
        // turns true.
        await(activity::isFinishing);

        Intent invoice = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompleteOrderActivity.class.getName(), invoice.getComponent().getClassName());
        assertTrue(invoice.getBooleanExtra("BACK_TO_ACTIVE_DELIVERY", false));
        Bundle bundle = invoice.getBundleExtra("BUNDLE");
        OrderPayment payment = bundle.getParcelable("ORDER_PAYMENT");
        assertEquals(8.36, payment.getPayToProvider(), 0.001);
        assertEquals("Card", bundle.getString("PAYMENT"));
        assertEquals("Carla Diaz", ((UserDetail) bundle.getParcelable("USER_DETAIL")).getName());
    }
}
