/*
 * Holds one name-and-price entry read by Gson from JSON; absent keys leave name null and price
 * 0.0.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class SpecificationSubItem {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
