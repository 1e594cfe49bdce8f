/*
 * Represents one wallet history entry from JSON, read by Gson and handed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel process the same seven
 * fields in the same order, mixing strings, doubles and an int. A change on only one side would
 * shift every later field, so both must be edited together.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WalletHistory implements Parcelable {

    @SerializedName("_id")
    private String id;

    /**
     * Kept as raw text from the JSON; no date parsing happens here.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("wallet_description")
    private String walletDescription;

    /**
     * Stored as a double; an absent key leaves 0.0, which looks the same as a real zero amount.
     */
    @SerializedName("added_wallet")
    private double addedWallet;

    @SerializedName("total_wallet_amount")
    private double totalWalletAmount;

    /**
     * An int code taken as-is from the JSON; this class attaches no meaning to its values.
     */
    @SerializedName("wallet_status")
    private int walletStatus;

    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;

    public String getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getWalletDescription() {
        return walletDescription;
    }

    public double getAddedWallet() {
        return addedWallet;
    }

    public double getTotalWalletAmount() {
        return totalWalletAmount;
    }

    public int getWalletStatus() {
        return walletStatus;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public WalletHistory() {
    }

    protected WalletHistory(Parcel in) {
        id = in.readString();
        createdAt = in.readString();
        walletDescription = in.readString();
        // The two doubles and the int sit between strings, so their positions here must match
        // writeToParcel exactly.
        addedWallet = in.readDouble();
        totalWalletAmount = in.readDouble();
        walletStatus = in.readInt();
        walletCurrencyCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createdAt);
        dest.writeString(walletDescription);
        dest.writeDouble(addedWallet);
        dest.writeDouble(totalWalletAmount);
        dest.writeInt(walletStatus);
        dest.writeString(walletCurrencyCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WalletHistory> CREATOR = new Creator<WalletHistory>() {
        @Override
        public WalletHistory createFromParcel(Parcel in) {
            return new WalletHistory(in);
        }

        @Override
        public WalletHistory[] newArray(int size) {
            return new WalletHistory[size];
        }
    };
}
