/*
 * Models a Gson-parsed reply holding a success flag, a list of Documents and a flag for whether
 * documents are uploaded.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Documents;

import java.util.List;

public class AllDocumentsResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("documents")
    private List<Documents> documents;

    /**
     * A missing key leaves false, the same as an explicit false.
     */
    @SerializedName("is_document_uploaded")
    private boolean documentUploaded;

    public boolean isSuccess() {
        return success;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public boolean isDocumentUploaded() {
        return documentUploaded;
    }
}
