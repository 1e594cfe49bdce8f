/*
 * Carries a success flag, a list of Card entries and an error code, each filled by Gson from the
 * matching JSON key.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Card;

import java.util.List;

public class CardsResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("cards")
    private List<Card> cards;

    /**
     * 0 whenever the key is missing.
     */
    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public List<Card> getCards() {
        return cards;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
