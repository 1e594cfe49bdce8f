/*
 * Represents one wallet request record from JSON, read by Gson and sent between Android components
 * as a Parcelable. Its Parcel field order differs from WalletHistory's even though the two share
 * several fields, so their read and write sequences cannot be copied from one class to the other.
 * The constructor and writeToParcel must mirror each other step for step.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletRequestDetail implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("created_at")
    private String createdAt;

    /**
     * An absent key leaves 0.0; nothing here checks that the amount is positive or compares it
     * with totalWalletAmount.
     */
    @SerializedName("requested_wallet_amount")
    private double requestedWalletAmount;

    @SerializedName("wallet_status")
    private int walletStatus;

    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;

    @SerializedName("total_wallet_amount")
    private double totalWalletAmount;

    /**
     * Free text from the JSON key description_for_request_wallet_amount; null if the key is
     * missing.
     */
    @SerializedName("description_for_request_wallet_amount")
    private String descriptionForRequestWalletAmount;

    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getRequestedWalletAmount() {
        return requestedWalletAmount;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public double getTotalWalletAmount() {
        return totalWalletAmount;
    }

    public String getDescriptionForRequestWalletAmount() {
        return descriptionForRequestWalletAmount;
    }

    public WalletRequestDetail() {
    }

    /**
     * The order is id, createdAt, requestedWalletAmount, walletStatus, walletCurrencyCode,
     * totalWalletAmount, then the description; writeToParcel follows the same sequence, and
     * swapping the two doubles on one side would silently swap the amounts.
     */
    protected WalletRequestDetail(Parcel in) {
        id = in.readString();
        createdAt = in.readString();
        requestedWalletAmount = in.readDouble();
        walletStatus = in.readInt();
        walletCurrencyCode = in.readString();
        totalWalletAmount = in.readDouble();
        descriptionForRequestWalletAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createdAt);
        dest.writeDouble(requestedWalletAmount);
        dest.writeInt(walletStatus);
        dest.writeString(walletCurrencyCode);
        dest.writeDouble(totalWalletAmount);
        dest.writeString(descriptionForRequestWalletAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletRequestDetail> CREATOR = new Creator<WalletRequestDetail>() {
        @Override
        public WalletRequestDetail createFromParcel(Parcel in) {
            return new WalletRequestDetail(in);
        }

        @Override
        public WalletRequestDetail[] newArray(int size) {
            return new WalletRequestDetail[size];
        }
    };
}
