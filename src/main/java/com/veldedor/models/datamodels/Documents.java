/*
 * One uploaded document as Gson maps it, linked to its type through a nested DocumentDetails
 * object. Image URL, unique code and expiry date have setters and can be changed in place, while
 * id and details are read-only.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class Documents {

    @SerializedName("_id")
    private String id;

    @SerializedName("document_details")
    private DocumentDetails documentDetails;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("unique_code")
    private String uniqueCode;

    /**
     * Kept as the raw String from the JSON; no date parsing or validation happens here, so any
     * format the setter receives is stored as is.
     */
    @SerializedName("expired_date")
    private String expiredDate;

    public String getId() {
        return id;
    }

    public DocumentDetails getDocumentDetails() {
        return documentDetails;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(String uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }
}
