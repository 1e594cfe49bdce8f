/*
 * Summary of one past order as Gson maps it. It holds a nested StoreDetail, numeric status and
 * type codes, and the total and provider profit as doubles alongside a currency string. Only
 * completedAt has a setter, so it can be replaced in place; every other field is read-only.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class OrderHistory {

    @SerializedName("_id")
    private String id;

    @SerializedName("completed_at")
    private String completedAt;

    @SerializedName("delivery_type")
    private int deliveryType;

    @SerializedName("store_detail")
    private StoreDetail storeDetail;

    @SerializedName("delivery_status")
    private int deliveryStatus;

    @SerializedName("currency")
    private String currency;

    /**
     * total and providerProfit are doubles, so adding such values carries binary rounding: 0.1
     * plus 0.2 gives 0.30000000000000004, not 0.3.
     */
    @SerializedName("total")
    private double total;

    /**
     * Numeric unique_id, separate from the string _id held in id.
     */
    @SerializedName("unique_id")
    private int uniqueId;

    @SerializedName("provider_profit")
    private double providerProfit;

    public String getId() {
        return id;
    }

    public String getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(String completedAt) {
        this.completedAt = completedAt;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public StoreDetail getStoreDetail() {
        return storeDetail;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public double getTotal() {
        return total;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public double getProviderProfit() {
        return providerProfit;
    }
}
