/*
 * Wraps a wallet history reply: a success flag, a list of WalletHistory entries and an error code,
 * each set by Gson from its key.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.WalletHistory;

import java.util.List;

public class WalletHistoryResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("wallet_history")
    private List<WalletHistory> walletHistory;

    /**
     * Left at 0 when error_code is absent.
     */
    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<WalletHistory> getWalletHistory() {
        return walletHistory;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
