/*
 * Holds app settings parsed by Gson from one JSON reply: update prompts, which login and
 * verification options apply, required profile inputs, and contact and policy links. The class has
 * only getters, so its values come from Gson and cannot be changed through its own API.
 */
package com.veldedor.models.responsemodels;

import com.google.gson.annotations.SerializedName;

public class AppSettingDetailResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Every boolean here defaults to false when its key is absent, so a missing flag reads the
     * same as one turned off.
     */
    @SerializedName("is_open_update_dialog")
    private boolean openUpdateDialog;

    /**
     * Kept as a String, so no numeric parsing or validation of the version happens here.
     */
    @SerializedName("version_code")
    private String versionCode;

    /**
     * Separate from openUpdateDialog; the JSON can set either flag independently of the other.
     */
    @SerializedName("is_force_update")
    private boolean forceUpdate;

    @SerializedName("is_show_optional_field")
    private boolean showOptionalField;

    @SerializedName("is_verify_email")
    private boolean verifyEmail;

    @SerializedName("is_verify_phone")
    private boolean verifyPhone;

    @SerializedName("is_profile_picture_required")
    private boolean profilePictureRequired;

    @SerializedName("is_upload_documents_mandatory")
    private boolean uploadDocumentsMandatory;

    /**
     * A string passed through unchanged from the google_key field.
     */
    @SerializedName("google_key")
    private String googleKey;

    /**
     * The three login flags are independent booleans; nothing here requires at least one of them
     * to be true.
     */
    @SerializedName("is_login_by_email")
    private boolean loginByEmail;

    @SerializedName("is_login_by_phone")
    private boolean loginByPhone;

    @SerializedName("admin_contact_email")
    private String adminContactEmail;

    @SerializedName("is_use_referral")
    private boolean useReferral;

    @SerializedName("is_login_by_social")
    private boolean loginBySocial;

    @SerializedName("admin_contact_phone_number")
    private String adminContactPhoneNumber;

    @SerializedName("terms_and_condition_url")
    private String termsAndConditionUrl;

    @SerializedName("privacy_policy_url")
    private String privacyPolicyUrl;

    /**
     * Left at 0 when the reply has no error_code key, so 0 cannot be told apart from an absent
     * code.
     */
    @SerializedName("error_code")
    private int errorCode;

    public boolean isSuccess() {
        return success;
    }

    public boolean isOpenUpdateDialog() {
        return openUpdateDialog;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isShowOptionalField() {
        return showOptionalField;
    }

    public boolean isVerifyEmail() {
        return verifyEmail;
    }

    public boolean isVerifyPhone() {
        return verifyPhone;
    }

    public boolean isProfilePictureRequired() {
        return profilePictureRequired;
    }

    public boolean isUploadDocumentsMandatory() {
        return uploadDocumentsMandatory;
    }

    public String getGoogleKey() {
        return googleKey;
    }

    public boolean isLoginByEmail() {
        return loginByEmail;
    }

    public boolean isLoginByPhone() {
        return loginByPhone;
    }

    public String getAdminContactEmail() {
        return adminContactEmail;
    }

    public boolean isUseReferral() {
        return useReferral;
    }

    public boolean isLoginBySocial() {
        return loginBySocial;
    }

    public String getAdminContactPhoneNumber() {
        return adminContactPhoneNumber;
    }

    public String getTermsAndConditionUrl() {
        return termsAndConditionUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
