/*
 * Read-only description of a document type as Gson maps it: a name and the three flags
 * is_expired_date, is_unique_code and is_mandatory, each of which reads false when its key is
 * absent.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class DocumentDetails {

    @SerializedName("document_name")
    private String documentName;

    @SerializedName("is_expired_date")
    private boolean isExpiredDate;

    @SerializedName("is_unique_code")
    private boolean isUniqueCode;

    @SerializedName("is_mandatory")
    private boolean isMandatory;

    public String getDocumentName() {
        return documentName;
    }

    public boolean isIsExpiredDate() {
        return isExpiredDate;
    }

    public boolean isIsUniqueCode() {
        return isUniqueCode;
    }

    public boolean isIsMandatory() {
        return isMandatory;
    }
}
