/*
 * Groups ordered items under one product name; Gson maps the items key into a list of
 * OrderProductItem, and both fields are read-only.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderProducts {

    @SerializedName("product_name")
    private String productName;

    @SerializedName("items")
    private List<OrderProductItem> items;

    public String getProductName() {
        return productName;
    }

    public List<OrderProductItem> getItems() {
        return items;
    }
}
