/*
 * One ordered item as Gson maps it: name, quantity, item price, specification price, their
 * combined total, image URLs and a nested list of Specifications. All values are read-only and
 * taken as sent, and the combined total is not recomputed from the other two prices.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderProductItem {

    @SerializedName("item_name")
    private String itemName;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("total_item_and_specification_price")
    private double totalItemAndSpecificationPrice;

    @SerializedName("item_price")
    private double itemPrice;

    @SerializedName("total_specification_price")
    private double totalSpecificationPrice;

    /**
     * Both lists are null, not empty, when their keys are missing from the JSON, so callers
     * iterating them must check for null first.
     */
    @SerializedName("image_url")
    private List<String> imageUrl;

    @SerializedName("specifications")
    private List<Specifications> specifications;

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotalItemAndSpecificationPrice() {
        return totalItemAndSpecificationPrice;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public double getTotalSpecificationPrice() {
        return totalSpecificationPrice;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public List<Specifications> getSpecifications() {
        return specifications;
    }
}
