/*
 * Wraps a Gson-parsed reply with a success flag and a list of AvailableOrder items; the list is
 * null when its key is absent.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.AvailableOrder;

import java.util.List;

public class AvailableOrdersResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("available_order")
    private List<AvailableOrder> availableOrder;

    public boolean isSuccess() {
        return success;
    }

    public List<AvailableOrder> getAvailableOrder() {
        return availableOrder;
    }
}
