/*
 * Wraps a Gson-parsed reply carrying a success flag, a list of BankDetail entries and an int error
 * code.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.BankDetail;

import java.util.List;

public class BankDetailResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("bank_detail")
    private List<BankDetail> bankDetail;

    /**
     * Stays 0 if the JSON omits error_code.
     */
    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<BankDetail> getBankDetail() {
        return bankDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
