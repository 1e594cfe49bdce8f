/*
 * Wraps a reply holding a success flag, a list of WalletRequestDetail records under
 * wallet_request_detail, and an error code, all filled by Gson.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.WalletRequestDetail;

import java.util.List;

public class WalletTransactionResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * The list is null if the key is absent, so check it before iterating.
     */
    @SerializedName("wallet_request_detail")
    private List<WalletRequestDetail> walletRequestDetail;

    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<WalletRequestDetail> getWalletRequestDetail() {
        return walletRequestDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
