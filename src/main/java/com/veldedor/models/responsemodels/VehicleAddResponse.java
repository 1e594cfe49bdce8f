/*
 * Wraps a reply carrying a success flag, one Vehicle object and an error code, all set by Gson
 * from their JSON keys.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Vehicle;

public class VehicleAddResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null if vehicle is absent.
     */
    @SerializedName("vehicle")
    private Vehicle vehicle;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
