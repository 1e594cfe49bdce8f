/*
 * Holds seven string values keyed date1 to date7, filled by Gson; DayEarningResponse uses this
 * same shape for both the per-day order totals and the per-day dates, so the totals also arrive as
 * text.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

/**
 * Each field stays null when its key is absent, so any of the seven getters can return null.
 */
public class WeekData {

    @SerializedName("date1")
    private String date1;

    @SerializedName("date2")
    private String date2;

    @SerializedName("date3")
    private String date3;

    @SerializedName("date4")
    private String date4;

    @SerializedName("date5")
    private String date5;

    @SerializedName("date6")
    private String date6;

    @SerializedName("date7")
    private String date7;

    public String getDate1() {
        return date1;
    }

    public String getDate2() {
        return date2;
    }

    public String getDate3() {
        return date3;
    }

    public String getDate4() {
        return date4;
    }

    public String getDate5() {
        return date5;
    }

    public String getDate6() {
        return date6;
    }

    public String getDate7() {
        return date7;
    }
}
