/*
 * Collects one earnings reply parsed by Gson: a currency string, an OrderTotal, two
 * ProviderAnalyticDaily blocks, two WeekData blocks and a list of OrderPayment records, plus
 * success and error fields. The same ProviderAnalyticDaily type serves both the daily and weekly
 * keys, and WeekData serves both totals and dates, so each pair is told apart only by its JSON
 * key.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.OrderPayment;
import com.veldedor.models.datamodels.OrderTotal;
import com.veldedor.models.datamodels.ProviderAnalyticDaily;
import com.veldedor.models.datamodels.WeekData;

import java.util.List;

public class DayEarningResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("currency")
    private String currency;

    @SerializedName("order_total")
    private OrderTotal orderTotal;

    @SerializedName("provider_analytic_daily")
    private ProviderAnalyticDaily providerAnalyticDaily;

    /**
     * Typed ProviderAnalyticDaily even though it comes from provider_analytic_weekly; both keys
     * must share that JSON shape for Gson to fill them.
     */
    @SerializedName("provider_analytic_weekly")
    private ProviderAnalyticDaily providerAnalyticWeekly;

    @SerializedName("day_of_week_order_total")
    private WeekData dayOfWeekOrderTotal;

    @SerializedName("day_of_week_date")
    private WeekData dayOfWeekDate;

    @SerializedName("order_payments")
    private List<OrderPayment> orderPayments;

    /**
     * Defaults to 0 when absent.
     */
    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getCurrency() {
        return currency;
    }

    public OrderTotal getOrderTotal() {
        return orderTotal;
    }

    public ProviderAnalyticDaily getProviderAnalyticDaily() {
        return providerAnalyticDaily;
    }

    public ProviderAnalyticDaily getProviderAnalyticWeekly() {
        return providerAnalyticWeekly;
    }

    public WeekData getDayOfWeekOrderTotal() {
        return dayOfWeekOrderTotal;
    }

    public WeekData getDayOfWeekDate() {
        return dayOfWeekDate;
    }

    public List<OrderPayment> getOrderPayments() {
        return orderPayments;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
