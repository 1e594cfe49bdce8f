/*
 * Gson target for a reply with a success flag, a list of Vehicle objects under vehicle_list, and
 * an error code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Vehicle;

import java.util.List;

public class VehicleDetailResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null, not empty, if vehicle_list is missing.
     */
    @SerializedName("vehicle_list")
    private List<Vehicle> vehicleList;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<Vehicle> getVehicleList() {
        return vehicleList;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
