/*
 * Profile and status of a provider account as Gson maps it from JSON: identity, contact details,
 * location ids, wallet balance and a set of status flags. All fields are read-only, so a changed
 * profile needs a new instance built from fresh JSON. Strings default to null, numbers to 0 and
 * flags to false when their keys are missing.
 */
package com.veldedor.models.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Provider {

    @SerializedName("_id")
    private String id;

    @SerializedName("server_token")
    private String serverToken;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("address")
    private String address;

    @SerializedName("zipcode")
    private String zipcode;

    @SerializedName("phone")
    private String phone;

    @SerializedName("country_phone_code")
    private String countryPhoneCode;

    @SerializedName("email")
    private String email;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Six boolean flags follow, and each reads false if its key is absent, so a partial JSON
     * yields an account that looks offline, unapproved and unverified.
     */
    @SerializedName("is_online")
    private boolean isOnline;

    @SerializedName("is_active_for_job")
    private boolean isActiveForJob;

    @SerializedName("is_document_uploaded")
    private boolean isDocumentUploaded;

    @SerializedName("is_approved")
    private boolean isApproved;

    @SerializedName("is_phone_number_verified")
    private boolean isPhoneNumberVerified;

    @SerializedName("is_email_verified")
    private boolean isEmailVerified;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * The wallet currency code is kept apart from the amount, which is a plain double and 0 when
     * absent.
     */
    @SerializedName("wallet_currency_code")
    private String walletCurrencyCode;

    @SerializedName("wallet")
    private double wallet;

    @SerializedName("country_id")
    private String countryId;

    @SerializedName("city_id")
    private String cityId;

    /**
     * Only the id string of the selected vehicle is held; no vehicle object is attached here.
     */
    @SerializedName("selected_vehicle_id")
    private String selectedVehicleId;

    /**
     * Numeric unique_id, distinct from the string _id held in id.
     */
    @SerializedName("unique_id")
    private int uniqueId;

    /**
     * social_id is a JSON array here, mapped to a List of strings; it is null, not empty, when the
     * key is missing.
     */
    @SerializedName("social_id")
    private List<String> socialId;

    public String getId() {
        return id;
    }

    public String getServerToken() {
        return serverToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public boolean isActiveForJob() {
        return isActiveForJob;
    }

    public boolean isIsDocumentUploaded() {
        return isDocumentUploaded;
    }

    public boolean isIsApproved() {
        return isApproved;
    }

    public boolean isIsPhoneNumberVerified() {
        return isPhoneNumberVerified;
    }

    public boolean isIsEmailVerified() {
        return isEmailVerified;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getWalletCurrencyCode() {
        return walletCurrencyCode;
    }

    public double getWallet() {
        return wallet;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getSelectedVehicleId() {
        return selectedVehicleId;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public List<String> getSocialId() {
        return socialId;
    }
}
