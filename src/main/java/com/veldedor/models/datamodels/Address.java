/*
 * Holds one address string that Gson fills from the "address" key and Android can pass between
 * components as a Parcelable.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    @SerializedName("address")
    private String address;

    public String getAddress() {
        return address;
    }

    public Address() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; both must change together.
     */
    protected Address(Parcel in) {
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the Parcelable factory by the field name CREATOR, so it must stay public,
     * static and named so.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
