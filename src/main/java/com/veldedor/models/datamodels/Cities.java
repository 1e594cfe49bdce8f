/*
 * Gson-mapped city entry holding only its id and nick name, both read-only and null when the JSON
 * lacks the key.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class Cities {

    @SerializedName("_id")
    private String id;

    @SerializedName("city_nick_name")
    private String cityNickName;

    public String getId() {
        return id;
    }

    public String getCityNickName() {
        return cityNickName;
    }
}
