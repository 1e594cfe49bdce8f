package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AvailableOrder {

    @SerializedName(value = "_id", alternate = {"id"})
    private String id;

    @SerializedName("order_list")
    private List<Order> orderList;

    public String getId() {
        return id;
    }

    public List<Order> getOrderList() {
        return orderList;
    }
}
