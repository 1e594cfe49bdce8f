/*
 * Holds a vehicle's display name, image URL and map-pin image URL, read from JSON by Gson and
 * parcelled as the element type of Vehicle's vehicleDetail list; ProviderDataResponse also holds a
 * single one.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VehicleDetail implements Parcelable {

    @SerializedName("vehicle_name")
    private String vehicleName;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("map_pin_image_url")
    private String mapPinImageUrl;

    public String getVehicleName() {
        return vehicleName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMapPinImageUrl() {
        return mapPinImageUrl;
    }

    public VehicleDetail() {
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; Vehicle depends on this
     * through createTypedArrayList.
     */
    protected VehicleDetail(Parcel in) {
        vehicleName = in.readString();
        imageUrl = in.readString();
        mapPinImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vehicleName);
        dest.writeString(imageUrl);
        dest.writeString(mapPinImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Handed to Vehicle's createTypedArrayList, and the Parcelable contract needs it public and
     * static under this name.
     */
    public static final Creator<VehicleDetail> CREATOR = new Creator<VehicleDetail>() {
        @Override
        public VehicleDetail createFromParcel(Parcel in) {
            return new VehicleDetail(in);
        }

        @Override
        public VehicleDetail[] newArray(int size) {
            return new VehicleDetail[size];
        }
    };
}
