/*
 * Groups a named, priced entry with its nested list of SpecificationSubItem entries, all filled by
 * Gson from the JSON key on each field.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Specifications {

    @SerializedName("name")
    private String name;

    @SerializedName("price")
    private double price;

    @SerializedName("list")
    private List<SpecificationSubItem> list;

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public List<SpecificationSubItem> getList() {
        return list;
    }
}
