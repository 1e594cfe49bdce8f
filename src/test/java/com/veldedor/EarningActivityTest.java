/*
 * Drives EarningActivity against the shared TestServer under Robolectric, checking the day's
 * totals, lists and analytics grid, then the date picker that reloads an earlier day. Tests that
 * need data call TestServer.login() after the reset in setUp. The error test skips the login and
 * expects the error_code_999 toast and the empty view. Loads finish after setup returns, so
 * assertions first wait with TestServer.waitFor on a visible change. The last test calls
 * ApiResponseParser.fillEarningsReport directly on a hand-built Gson response to compare daily and
 * weekly filling.
 */
package com.veldedor;

import static com.veldedor.TestServer.text;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.models.datamodels.Analytic;
import com.veldedor.models.datamodels.EarningData;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.models.responsemodels.DayEarningResponse;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class EarningActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Builds the date header the screen shows: the DialogUtils day-of-month text, a space, then
     * the month and year in the US locale. It is package-private so OrderHistoryActivityTest can
     * build its older day headers the same way.
     */
    static String dayText(Calendar day) {
        return DialogUtils.formatDayOfMonth(day.get(Calendar.DAY_OF_MONTH)) + " "
                + new SimpleDateFormat("MMM yyyy", Locale.US).format(day.getTime());
    }

    /**
     * Throws NullPointerException if no adapter is attached yet, so call it only after a waitFor
     * has seen the data.
     */
    private static int count(EarningActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** The Job time row as the analytics grid shows it. */
    private static String jobTime(EarningActivity a) {
        RecyclerView analytics = a.findViewById(R.id.rcvProviderAnalytic);
        // Position 1 of the grid holds the Job time entry; findViewHolderForAdapterPosition
        // returns null for rows not yet laid out.
        return ((TextView) analytics.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvAnalyticValue)).getText().toString();
    }

    @Test
    public void opensOnTodayAndDatePickerLoadsAnEarlierDay() throws Exception {
        TestServer.login();
        EarningActivity a = Robolectric.buildActivity(EarningActivity.class).setup().get();
        // The request completes after setup returns, so this waits until the order total has text
        // before asserting.
        TestServer.waitFor(() -> text(a, R.id.tvOrderTotal).length() > 0);
        assertEquals(dayText(Calendar.getInstance()), text(a, R.id.tvOrderDate));
        assertEquals("$11.62", text(a, R.id.tvOrderTotal));
        assertEquals("4.58", text(a, R.id.tvPrice));
        // Sixteen rows, written as a sum of four parts, are expected in the earning list.
        assertEquals(3 + 5 + 5 + 3, count(a, R.id.rcvOrderEarning));
        assertEquals(12, count(a, R.id.rcvProviderAnalytic));
        assertEquals("0h 32m", jobTime(a));
        assertEquals(2, count(a, R.id.rcvOrders));

        a.findViewById(R.id.tvOrderDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The picker must not offer future days: its max date is at or before now.
        assertTrue(dialog.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        // Picks the day three days back; the positive button applies it and starts a reload for
        // that date.
        day.add(Calendar.DATE, -3);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the earlier day's exact total, because the total already has text and a length
        // check would pass at once.
        TestServer.waitFor(() -> text(a, R.id.tvOrderTotal).equals("$5.72"));
        assertEquals("$5.72", text(a, R.id.tvOrderTotal));
        assertEquals(dayText(day), text(a, R.id.tvOrderDate));
        assertEquals("0h 15m", jobTime(a));
    }

    @Test
    public void errorAnswerShowsEmptyState() throws Exception {
        // There is no login here, so the load gets an error answer: the empty image must show and
        // the toast must carry the error_code_999 string.
        EarningActivity a = Robolectric.buildActivity(EarningActivity.class).setup().get();
        View empty = a.findViewById(R.id.ivEmpty);
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(a.getString(R.string.error_code_999), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedOrRefusedLoadClosesTheProgress() throws Exception {
        TestServer.login();
        // Runs against a base URL that cannot connect and one that answers 404; in both cases the
        // progress dialog must close once the activity is built.
        for (String url : new String[]{TestServer.NO_NETWORK, TestServer.NOT_FOUND}) {
            TestServer.useBaseUrl(url);
            assertTrue(TestServer.progressCloses(() -> Robolectric.buildActivity(EarningActivity.class).setup()));
        }
        // Only the toast from the last pass is checked: the 404 answer shows error_http formatted
        // with the status code.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_http, 404), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fillEarningsReportGroupsDailyAndWeekly() {
        ApiResponseParser parser = ApiResponseParser.getInstance();
        parser.attach(RuntimeEnvironment.getApplication());
        // Gson reads this lenient JSON with unquoted keys and single quotes; it sets one value in
        // each section the parser reads.
        Response<DayEarningResponse> response = Response.success(new Gson().fromJson("{success:true,"
                + "order_total:{total_after_tax_price:4.5},"
                + "provider_analytic_daily:{received:3},"
                + "provider_analytic_weekly:{received:20,acception_ratio:12.5},order_payments:[{total:9}],"
                + "day_of_week_date:{date1:'Mon'}}", DayEarningResponse.class));
        ArrayList<ArrayList<EarningData>> groups = new ArrayList<>();
        ArrayList<Analytic> analytics = new ArrayList<>();
        List<Object> chart = new ArrayList<>();

        // Weekly flag false: order total 4.5 shows as "+4.50" in the second row of the first
        // group, daily received 3 lands at analytics index 2, and the chart gets OrderPayment
        // entries.
        parser.fillEarningsReport(response, groups, analytics, chart, false);
        assertEquals("+4.50", groups.get(0).get(1).getPrice());
        assertEquals("3", analytics.get(2).getValue());
        assertTrue(chart.get(0) instanceof OrderPayment);

        // Only analytics is cleared. The chart is reused, yet it must end with 7 entries starting
        // with an Analytic, so the weekly pass is expected to replace its contents.
        analytics.clear();
        parser.fillEarningsReport(response, groups, analytics, chart, true);
        // Weekly pass: received 20 at index 2 and acception_ratio 12.5 formatted as "12.50%" at
        // index 5. The first chart entry is titled from date1.
        assertEquals("20", analytics.get(2).getValue());
        assertEquals("12.50%", analytics.get(5).getValue());
        assertEquals(7, chart.size());
        assertEquals("Mon", ((Analytic) chart.get(0)).getTitle());
    }
}
