/*
 * Shows the provider's earnings for one chosen day: the totals, an earnings breakdown, a
 * two-column analytics grid and a per-order payment list. On start it loads today's figures.
 * Tapping the date text opens a date picker capped at today, and its listener rewrites the label
 * and loads the picked day. loadDailyEarning() posts the token, provider id and date. A successful
 * answer has the parser refill the three shared lists, and then every recycler gets a new adapter.
 * An unsuccessful answer hides the data and shows the empty view.
 */
package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldedor.adapter.AnalyticsAdapter;
import com.veldedor.adapter.EarningsAdapter;
import com.veldedor.adapter.OrderPaymentAdapter;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.CustomFontTextViewTitle;
import com.veldedor.models.datamodels.Analytic;
import com.veldedor.models.datamodels.EarningData;
import com.veldedor.models.responsemodels.DayEarningResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.nasmidelivery.deliveryman.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses earningActivity, which the base class sets in onCreate(). That runs before onCreateView()
 * and onActivityCreated(), so the field is ready when the views are used.
 */
public class EarningFragment extends EarningBaseFragment {
    private LinearLayout emptyLayout, dataLayout;
    private RecyclerView earningRecycler, analyticRecycler, ordersRecycler;
    private CustomFontTextViewTitle totalText, payText,dayEarningText;
    public CustomFontTextView dateText;
    private Calendar calendar;
    /**
     * Outer list of groups of earning rows, filled by fillEarningsReport and shown by
     * EarningsAdapter.
     */
    private ArrayList<ArrayList<EarningData>> dailyEarnings;
    private ArrayList<Analytic> analytics;
    /**
     * Holds mixed row objects for OrderPaymentAdapter, which is why it is typed as Object.
     */
    private List<Object> orderObjects;
    private BarChart barChart;
    /**
     * Filled once from the current date in onActivityCreated(). The date picker opens on these values.
     */
    private int selectedYear,selectedMonth,selectedDay;
    /**
     * Created in onActivityCreated(). showDatePicker() passes it to the dialog, so the dialog must
     * not open before that.
     */
    private DatePickerDialog.OnDateSetListener dateListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_earning, container, false);
        dateText = rootView.findViewById(R.id.tvOrderDate);
        totalText = rootView.findViewById(R.id.tvOrderTotal);
        payText = rootView.findViewById(R.id.tvPrice);
        earningRecycler = rootView.findViewById(R.id.rcvOrderEarning);
        analyticRecycler = rootView.findViewById(R.id.rcvProviderAnalytic);
        ordersRecycler = rootView.findViewById(R.id.rcvOrders);
        dataLayout = rootView.findViewById(R.id.llData);
        emptyLayout = rootView.findViewById(R.id.ivEmpty);
        barChart=rootView.findViewById(R.id.barChart);
        dayEarningText=rootView.findViewById(R.id.tvDayEarning);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The chart and the day earning text are hidden here, and nothing in this class shows them
        // again.
        barChart.setVisibility(View.GONE);
        dayEarningText.setVisibility(View.GONE);
        // Shared with the date listener, which clears it and sets the picked date on each
        // selection.
        calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedYear = calendar.get(Calendar.YEAR);
        dailyEarnings = new ArrayList<>();
        analytics = new ArrayList<>();
        orderObjects = new ArrayList<>();
        loadDailyEarning(earningActivity.parseContent.dateFormat.format(new Date()));
        // The day number is formatted with dayFormat and parsed back by Integer.valueOf, so a
        // non-numeric format would throw NumberFormatException. formatDayOfMonth turns the number
        // into text, and the month-year text is added after a space.
        dateText.setText((DialogUtils.formatDayOfMonth(Integer.valueOf(earningActivity.parseContent.dayFormat.format(new Date())))+" "+earningActivity.parseContent.monthYearFormat.format(new Date())));
        dateText.setOnClickListener(this);
        dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // clear() resets every field, including the time, before set(). The formatted
                // value then depends only on the picked year, month and day.
                calendar.clear();
                calendar.set(year, month, dayOfMonth);
                dateText.setText(DialogUtils.formatDayOfMonth(dayOfMonth)+" "+earningActivity.parseContent.monthYearFormat.format(new Date(calendar.getTimeInMillis())));

                // DatePicker months are zero-based, so 1 is added. Parts are not zero-padded, for
                // example month 0 and day 5 become "-1-5".
                loadDailyEarning(year+"-"+(month+1)+"-"+dayOfMonth);

            }
        };
    }

    /**
     * set analytic list
     */
    private void setupAnalyticList() {
        // Runs on every successful load and replaces the layout manager each time.
        analyticRecycler.setLayoutManager(new GridLayoutManager(earningActivity,
                2, GridLayoutManager.VERTICAL, false));
        // Each load runs this again, so the divider is added only once.
        if (analyticRecycler.getItemDecorationCount() == 0)
            analyticRecycler.addItemDecoration(new DividerItemDecoration(earningActivity,
                    LinearLayoutManager.HORIZONTAL));
        // A new adapter is built over the list that was just cleared and refilled.
        analyticRecycler.setAdapter(new AnalyticsAdapter(analytics));
        analyticRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * set Earning list
     */
    private void setupEarningList() {
        earningRecycler.setLayoutManager(new LinearLayoutManager(earningActivity));
        // Replaces the layout manager and adapter on each load. No item decoration is added to
        // this list.
        earningRecycler.setAdapter(new EarningsAdapter(dailyEarnings));
        earningRecycler.setNestedScrollingEnabled(false);
    }

    private void setupOrderList() {
        ordersRecycler.setLayoutManager(new LinearLayoutManager(earningActivity));
        if (ordersRecycler.getItemDecorationCount() == 0)
            ordersRecycler.addItemDecoration(new DividerItemDecoration(earningActivity,
                    LinearLayoutManager.VERTICAL));
        // OrderPaymentAdapter also gets the activity, together with the refilled orderObjects.
        ordersRecycler.setAdapter(new OrderPaymentAdapter(earningActivity,orderObjects));
        ordersRecycler.setNestedScrollingEnabled(false);
    }
    @Override
    public void onClick(View view) {
        // Only the date text is handled, and any other view id is ignored.
        switch (view.getId()) {
           case R.id.tvOrderDate:
               showDatePicker();
                break;
        }
    }


    /**
     * Shows a blocking progress dialog; the answer or the failure removes it.
     */
    public void loadDailyEarning(String startDate) {
        DialogUtils.showCustomProgressDialog(earningActivity, false);
        JSONObject object = new JSONObject();
        try {
            object.put("server_token", earningActivity.preferenceHelper.getSessionToken());
            object.put("provider_id", earningActivity.preferenceHelper.getProviderId());
            object.put("start_date", startDate);
        } catch (JSONException e) {
            AppLogger.handleException(EarningFragment.class.getName(), e);
        }
        ApiClient.getClient().create(ApiInterface.class).getDailyEarning(ApiClient.makeJSONRequestBody(object)).enqueue(new Callback<DayEarningResponse>() {
            @Override
            public void onResponse(Call<DayEarningResponse> call, Response<DayEarningResponse> response) {
                DialogUtils.hideCustomProgressDialog();
                // When checkResponse() fails, the method returns with the dialog already hidden.
                // The lists and views keep their previous contents.
                if (!earningActivity.parseContent.checkResponse(response)) {
                    return;
                }
                if (response.body().isSuccess()) {
                    AppLogger.log("DAY_RESPONSE", ApiClient.toJson(response.body()));
                    dailyEarnings.clear();
                    analytics.clear();
                    orderObjects.clear();
                    // Each list must be cleared first, because fillEarningsReport adds into the lists it
                    // is given.
                    earningActivity.parseContent.fillEarningsReport(response, dailyEarnings, analytics, orderObjects,false);
                    setupEarningList();
                    setupAnalyticList();
                    setupOrderList();
                    // The currency is put directly before the formatted total, with no space,
                    // while the payout at the next line is shown without a currency.
                    totalText.setText(response.body().getCurrency() + earningActivity.parseContent.priceFormat.format(response.body().getOrderTotal().getTotalEarning()));
                    payText.setText(earningActivity.parseContent.priceFormat.format(response.body().getOrderTotal().getPayToProvider()));
                    dataLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    // A failed answer hides the data block and shows the empty view. The lists
                    // keep their old contents.
                    DialogUtils.showErrorToast(response.body().getErrorCode(), earningActivity);
                    dataLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<DayEarningResponse> call, Throwable t) {
                // Only the dialog is removed, and the screen keeps whatever the last successful
                // load showed.
                DialogUtils.hideCustomProgressDialog();
            }
        });
    }


    /**
     * method to show date picker dialog
     */

    private void showDatePicker() {
        DatePickerDialog dialog = new DatePickerDialog(earningActivity,dateListener, selectedYear, selectedMonth, selectedDay);
        dialog.setTitle(getResources().getString(R.string.text_select_from_date));
        // The maximum date is the current time, so days after today cannot be picked.
        dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        dialog.show();
    }



}
