/*
 * Holds one delivery offered to the provider as Gson maps it from the server's JSON. The fields
 * have no setters, so Gson sets them by reflection.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableOrder {

    /**
     * Sent back as request_id when the delivery is accepted or rejected.
     */
    @SerializedName("_id")
    private String id;

    /**
     * The confirm dialog takes the unique order id from the first entry of this list.
     */
    @SerializedName("order_list")
    private List<Order> orderList;

    @SerializedName("currency")
    private String currency;

    @SerializedName("payment")
    private String payment;

    @SerializedName("user_detail")
    private UserDetail userDetail;

    @SerializedName("order_payment")
    private OrderPayment orderPayment;

    public String getId() {
        return id;
    }

    public List<Order> getOrderList() {
        return orderList;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPayment() {
        return payment;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public OrderPayment getOrderPayment() {
        return orderPayment;
    }
}
