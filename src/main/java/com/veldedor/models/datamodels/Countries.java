/*
 * Gson-mapped country entry with id, phone code and name, exposed through getters only; the phone
 * code is kept as a String rather than a number, so it stays exactly as sent.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class Countries {

    @SerializedName("_id")
    private String id;

    @SerializedName("country_phone_code")
    private String countryPhoneCode;

    @SerializedName("country_name")
    private String countryName;

    public String getId() {
        return id;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
