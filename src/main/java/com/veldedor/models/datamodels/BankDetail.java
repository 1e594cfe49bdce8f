/*
 * Holds one bank account record that Gson fills from the JSON keys in the annotations and that can
 * be passed between Android components as a Parcelable. Only id, holder name, account number, bank
 * name and the selected flag can be read back through getters. The remaining seven fields have
 * setters only. The parcel constructor and writeToParcel must list all twelve fields in the same
 * order and with the same types, because a Parcel carries no field names.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankDetail implements Parcelable {

    /**
     * Readable through getId but has no setter, so only Gson or the parcel constructor fills it.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("bank_detail_id")
    private String bankDetailId;

    @SerializedName("bank_holder_id")
    private String bankHolderId;

    /**
     * Plain int, so a missing JSON key leaves it at 0 rather than null.
     */
    @SerializedName("bank_holder_type")
    private int bankHolderType;

    @SerializedName("social_id")
    private String socialId;

    @SerializedName("server_token")
    private String serverToken;

    @SerializedName("password")
    private String password;

    @SerializedName("bank_account_holder_name")
    private String accountHolderName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("routing_number")
    private String routingNumber;

    @SerializedName("bank_name")
    private String bankName;

    /**
     * Reads false when the JSON omits is_selected, and is parcelled as a single byte.
     */
    @SerializedName("is_selected")
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setBankDetailId(String bankDetailId) {
        this.bankDetailId = bankDetailId;
    }

    public void setBankHolderId(String bankHolderId) {
        this.bankHolderId = bankHolderId;
    }

    public void setBankHolderType(int bankHolderType) {
        this.bankHolderType = bankHolderType;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Empty constructor for code that builds a record through the setters; Gson can also use it
     * when it deserialises.
     */
    public BankDetail() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: ten strings with the int bankHolderType
     * after the third, then one byte for selected.
     */
    protected BankDetail(Parcel in) {
        id = in.readString();
        bankDetailId = in.readString();
        bankHolderId = in.readString();
        bankHolderType = in.readInt();
        socialId = in.readString();
        serverToken = in.readString();
        password = in.readString();
        accountHolderName = in.readString();
        accountNumber = in.readString();
        routingNumber = in.readString();
        bankName = in.readString();
        // Any non-zero byte counts as true, so the 1 written for true and the 0 written for false
        // both come back unchanged.
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bankDetailId);
        dest.writeString(bankHolderId);
        dest.writeInt(bankHolderType);
        dest.writeString(socialId);
        dest.writeString(serverToken);
        dest.writeString(password);
        dest.writeString(accountHolderName);
        dest.writeString(accountNumber);
        dest.writeString(routingNumber);
        dest.writeString(bankName);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances and arrays of them from a Parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<BankDetail> CREATOR = new Creator<BankDetail>() {
        @Override
        public BankDetail createFromParcel(Parcel in) {
            return new BankDetail(in);
        }

        @Override
        public BankDetail[] newArray(int size) {
            return new BankDetail[size];
        }
    };
}
