/*
 * Carries an invoice reply from Gson: a success flag, a payment string, one OrderPayment object, a
 * currency string and an error code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.OrderPayment;

public class InvoiceResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * A plain string, separate from the structured orderPayment object beside it.
     */
    @SerializedName("payment")
    private String payment;

    @SerializedName("order_payment")
    private OrderPayment orderPayment;

    /**
     * Null if currency is absent.
     */
    @SerializedName("currency")
    private String currency;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getPayment() {
        return payment;
    }

    public OrderPayment getOrderPayment() {
        return orderPayment;
    }

    public String getCurrency() {
        return currency;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
