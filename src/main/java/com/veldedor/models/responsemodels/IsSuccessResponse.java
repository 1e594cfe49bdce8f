/*
 * Generic Gson reply with just a success flag, an int error code and a message string; absent keys
 * give false, 0 and null.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;

public class IsSuccessResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
