/*
 * Gson target for an order history reply: a success flag, the OrderHistory list under order_list,
 * and an error code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.OrderHistory;

import java.util.List;

public class OrderHistoryResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null when order_list is missing from the reply.
     */
    @SerializedName("order_list")
    private List<OrderHistory> orderList;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<OrderHistory> getOrderList() {
        return orderList;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
