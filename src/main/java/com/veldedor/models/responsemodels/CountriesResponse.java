/*
 * Gson target for a reply with a success flag, a list of Countries and an error code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Countries;

import java.util.List;

public class CountriesResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Gson leaves this null if countries is missing, so iterate only after a null check.
     */
    @SerializedName("countries")
    private List<Countries> countries;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<Countries> getCountries() {
        return countries;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
