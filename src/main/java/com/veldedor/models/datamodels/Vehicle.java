/*
 * Describes one vehicle as received from JSON through Gson and passed between Android components
 * as a Parcelable. Gson fills the fields by their JSON keys, and setters let callers edit the
 * descriptive details and flags before the object is sent on. The Parcel constructor and
 * writeToParcel must stay in lockstep: the same thirteen scalar fields, then the VehicleDetail
 * list, in the same order. Nested VehicleDetail items are parcelled through their own CREATOR.
 */
package com.veldedor.models.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Vehicle implements Parcelable {

    @SerializedName("_id")
    private String id;

    @SerializedName("vehicle_id")
    private String vehicleId;

    /**
     * Exposed as isIsDocumentUploaded and setIsDocumentUploaded; Gson maps it from
     * is_document_uploaded whatever the accessor names are.
     */
    @SerializedName("is_document_uploaded")
    private boolean isDocumentUploaded;

    @SerializedName("provider_id")
    private String providerId;

    @SerializedName("server_token")
    private String serverToken;

    @SerializedName("vehicle_name")
    private String vehicleName;

    @SerializedName("vehicle_model")
    private String vehicleModel;

    @SerializedName("vehicle_plate_no")
    private String vehiclePlateNo;

    @SerializedName("vehicle_color")
    private String vehicleColor;

    /**
     * Kept as a String, so the year is stored as text and is never parsed or range-checked here.
     */
    @SerializedName("vehicle_passing_year")
    private String vehiclePassingYear;

    /**
     * Mapped from the JSON key is_selected under a different Java name; the class offers a setter
     * but no getter for it.
     */
    @SerializedName("is_selected")
    private boolean selected;

    @SerializedName("is_approved")
    private boolean approved;

    @SerializedName("admin_vehicle_id")
    private String adminVehicleId;

    /**
     * May be null when the key is absent; writeTypedList and createTypedArrayList carry that null
     * through a Parcel as a length of -1.
     */
    @SerializedName("vehicle_detail")
    private List<VehicleDetail> vehicleDetail;

    public String getId() {
        return id;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public boolean isIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public void setIsDocumentUploaded(boolean isDocumentUploaded) {
        this.isDocumentUploaded = isDocumentUploaded;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public String getVehiclePlateNo() {
        return vehiclePlateNo;
    }

    public void setVehiclePlateNo(String vehiclePlateNo) {
        this.vehiclePlateNo = vehiclePlateNo;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public String getVehiclePassingYear() {
        return vehiclePassingYear;
    }

    public void setVehiclePassingYear(String vehiclePassingYear) {
        this.vehiclePassingYear = vehiclePassingYear;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getApproved() {
        return approved;
    }

    public String getAdminVehicleId() {
        return adminVehicleId;
    }

    public List<VehicleDetail> getVehicleDetail() {
        return vehicleDetail;
    }

    public Vehicle() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; each boolean comes back from a single byte
     * where any non-zero value means true, and the list is rebuilt with VehicleDetail.CREATOR.
     */
    protected Vehicle(Parcel in) {
        id = in.readString();
        vehicleId = in.readString();
        isDocumentUploaded = in.readByte() != 0;
        providerId = in.readString();
        serverToken = in.readString();
        vehicleName = in.readString();
        vehicleModel = in.readString();
        vehiclePlateNo = in.readString();
        vehicleColor = in.readString();
        vehiclePassingYear = in.readString();
        selected = in.readByte() != 0;
        approved = in.readByte() != 0;
        adminVehicleId = in.readString();
        vehicleDetail = in.createTypedArrayList(VehicleDetail.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(vehicleId);
        // Booleans are stored with writeByte as 1 for true and 0 for false; for example,
        // isDocumentUploaded true becomes byte 1 and reads back as true in the constructor.
        dest.writeByte((byte) (isDocumentUploaded ? 1 : 0));
        dest.writeString(providerId);
        dest.writeString(serverToken);
        dest.writeString(vehicleName);
        dest.writeString(vehicleModel);
        dest.writeString(vehiclePlateNo);
        dest.writeString(vehicleColor);
        dest.writeString(vehiclePassingYear);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(adminVehicleId);
        // The list is written last, so the constructor must also read it last; each element is
        // flattened by VehicleDetail.writeToParcel.
        dest.writeTypedList(vehicleDetail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a Vehicle through the protected constructor, and
     * newArray to size arrays of them.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };
}
