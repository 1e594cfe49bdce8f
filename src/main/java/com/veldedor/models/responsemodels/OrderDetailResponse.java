/*
 * Wraps an order detail reply: a success flag, a currency string, a list of OrderProducts under
 * order_details, and an error code, all filled by Gson.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.OrderProducts;

import java.util.List;

public class OrderDetailResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("currency")
    private String currency;

    /**
     * The Java name follows the JSON key order_details, though the element type is OrderProducts.
     */
    @SerializedName("order_details")
    private List<OrderProducts> orderDetails;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getCurrency() {
        return currency;
    }

    public List<OrderProducts> getOrderDetails() {
        return orderDetails;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
