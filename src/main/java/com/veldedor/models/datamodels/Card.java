/*
 * Read-only view of a saved card as Gson maps it from JSON: its id, last four digits and a default
 * flag that reads false when is_default is absent.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

public class Card {

    @SerializedName("_id")
    private String id;

    @SerializedName("last_four")
    private String lastFour;

    @SerializedName("is_default")
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public String getLastFour() {
        return lastFour;
    }

    public boolean isIsDefault() {
        return isDefault;
    }
}
