/*
 * Carries a store's image URL and name, filled by Gson from JSON and passed between Android
 * components as a Parcelable.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StoreDetail implements Parcelable {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("name")
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public StoreDetail() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, imageUrl then name; swapping
     * either side would swap the two values.
     */
    protected StoreDetail(Parcel in) {
        imageUrl = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the given size.
     */
    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        @Override
        public StoreDetail createFromParcel(Parcel in) {
            return new StoreDetail(in);
        }

        @Override
        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };
}
