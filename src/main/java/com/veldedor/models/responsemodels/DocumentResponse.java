/*
 * Holds a reply about a document: success, an image URL, a unique code, an expiry date string, an
 * uploaded flag, a message and an error code, all set by Gson.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;

public class DocumentResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("unique_code")
    private String uniqueCode;

    /**
     * Raw text from expired_date; no date parsing or validation happens here.
     */
    @SerializedName("expired_date")
    private String expiredDate;

    /**
     * Its getter is isIsDocumentUploaded, matching the accessor name used in Vehicle.
     */
    @SerializedName("is_document_uploaded")
    private boolean isDocumentUploaded;

    @SerializedName("message")
    private String message;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public boolean isIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
