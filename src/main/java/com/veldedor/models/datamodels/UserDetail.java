/*
 * Carries a user's image URL and name, filled by Gson from JSON and moved between Android
 * components as a Parcelable.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserDetail implements Parcelable {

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

    public UserDetail() {
    }

    /**
     * Must read in the exact order writeToParcel writes, imageUrl first and name second, since a
     * Parcel stores values by position, not by key.
     */
    protected UserDetail(Parcel in) {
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
     * Lets Android recreate a UserDetail from a Parcel through the protected constructor; newArray
     * returns an array of nulls.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };
}
