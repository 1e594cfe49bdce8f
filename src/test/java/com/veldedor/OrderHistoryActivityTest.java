/*
 * Follows the order history flow: from the earning screen's toolbar icon to OrderHistoryActivity,
 * from a history row to OrderDetailActivity, and from the detail's invoice button to
 * CompleteOrderActivity. Each next activity is built from the intent the previous one started, so
 * the extras it reads are the ones the app sets. setUp logs in before every test, and loadedList
 * waits until a list has laid out a child before rows are read. The h1000dp qualifier gives a tall
 * screen, because rows are read by position and findViewHolderForAdapterPosition only finds rows
 * that are laid out.
 */
package com.veldedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
    }

    private static RecyclerView loadedList(BaseActivity a, int id) throws Exception {
        RecyclerView list = a.findViewById(id);
        // A child appears only once the adapter has data and a layout pass has run.
        TestServer.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // A position that is not laid out has no view holder, which gives a NullPointerException
        // here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void earningRightIconOpensHistoryWhoseRowOpensTheOrder() throws Exception {
        EarningActivity earning = Robolectric.buildActivity(EarningActivity.class).setup().get();
        earning.findViewById(R.id.ivToolbarRightIcon).performClick();
        Intent next = shadowOf(earning).getNextStartedActivity();
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, next).setup().get();
        RecyclerView list = loadedList(history, R.id.rcvOrderHistory);
        // Position 1 is the first order under the Today header at position 0, which is request_4.
        row(list, 1).findViewById(R.id.llProduct).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("request_4", detail.getStringExtra("request_id"));
    }

    @Test
    public void historyGroupsOrdersNewestFirstUnderDayHeaders() throws Exception {
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView list = loadedList(history, R.id.rcvOrderHistory);
        // today: request_4, request_5; yesterday: request_7 (cancelled); 3 days ago: request_6
        assertEquals(7, list.getAdapter().getItemCount());
        Calendar older = Calendar.getInstance();
        older.add(Calendar.DATE, -3);
        assertEquals("Today", text(list, 0, R.id.tvStoreProductName));
        assertEquals("Yesterday", text(list, 3, R.id.tvStoreProductName));
        // Days older than yesterday use the same header format as the earning screen's date.
        assertEquals(EarningActivityTest.dayText(older), text(list, 5, R.id.tvStoreProductName));
        // Row 4 is the cancelled order, so its cancelled mark shows.
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.ivCanceled).getVisibility());
        // Row 2 is the last order before the next header, and its divider is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.viewDivProductItem).getVisibility());
    }

    @Test
    public void orderShowsProductsAndOpensReadOnlyInvoice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("request_id", "request_4");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        RecyclerView products = loadedList(detail, R.id.rcvOrderProducts);
        // Five items, written as 2 + 3; position 1 is the Apple product with its price formatted
        // as $7.00.
        assertEquals(2 + 3, products.getAdapter().getItemCount());
        assertEquals("Apple", text(products, 1, R.id.tvOderItemName));
        assertEquals("$7.00", text(products, 1, R.id.tvOrderItemPrice));

        detail.findViewById(R.id.btnOrderInvoice).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The invoice is built from the intent the detail started. It loads its total after setup,
        // so the test waits for it, and the submit button must stay hidden.
        CompleteOrderActivity invoice = Robolectric.buildActivity(CompleteOrderActivity.class, next).setup().get();
        TextView total = invoice.findViewById(R.id.tvOderTotal);
        TestServer.waitFor(() -> total.getText().length() > 0);
        assertEquals("$22.30", total.getText().toString());
        assertEquals(View.GONE, invoice.findViewById(R.id.btnInvoiceSubmit).getVisibility());
    }
}
