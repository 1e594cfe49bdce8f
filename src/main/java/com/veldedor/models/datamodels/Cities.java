package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class Cities {

    @SerializedName("city_nick_name")
    private String cityNickName;

    public String getCityNickName() {
        return cityNickName;
    }
}
