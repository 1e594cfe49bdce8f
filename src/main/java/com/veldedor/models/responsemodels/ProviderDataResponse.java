/*
 * Holds a provider reply parsed by Gson: success, a Provider object, a vehicle-document-uploaded
 * flag, phone number length limits, one VehicleDetail, an error code and a message. Here
 * vehicle_detail maps to a single VehicleDetail, unlike Vehicle, where the same key holds a list.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;
import com.veldedor.models.datamodels.Provider;
import com.veldedor.models.datamodels.VehicleDetail;

public class ProviderDataResponse {

    @SerializedName("success")
    private boolean success;

    @SerializedName("provider")
    private Provider provider;

    @SerializedName("is_vehicle_document_uploaded")
    private boolean vehicleDocumentUploaded;

    /**
     * Max and min arrive as separate ints with no check here that min does not exceed max; both
     * are 0 if absent.
     */
    @SerializedName("max_phone_number_length")
    private int maxPhoneNumberLength;

    @SerializedName("min_phone_number_length")
    private int minPhoneNumberLength;

    @SerializedName("vehicle_detail")
    private VehicleDetail vehicleDetail;

    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public Provider getProvider() {
        return provider;
    }

    public boolean isVehicleDocumentUploaded() {
        return vehicleDocumentUploaded;
    }

    public int getMaxPhoneNumberLength() {
        return maxPhoneNumberLength;
    }

    public int getMinPhoneNumberLength() {
        return minPhoneNumberLength;
    }

    public VehicleDetail getVehicleDetail() {
        return vehicleDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
