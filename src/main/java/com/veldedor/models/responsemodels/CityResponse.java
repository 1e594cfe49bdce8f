/*
 * Gson target for a reply listing Cities, alongside a success flag and an int error code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Cities;

import java.util.List;

public class CityResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Null, not empty, when the cities key is absent.
     */
    @SerializedName("cities")
    private List<Cities> cities;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<Cities> getCities() {
        return cities;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
