/*
 * Keeps provider data and app settings in two private SharedPreferences files, reached through one
 * cached instance tied to the application context. Each write goes through one of three private
 * put overloads, or through putFloat for the wallet amount, and each opens its own editor and
 * commits it with apply. Values are therefore visible in memory at once and are written to disk in
 * the background. When nothing was written, getters fall back to an empty string, false or 0, but
 * the language falls back to en and the sound switches to true.
 */
package com.veldedor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored values of the app, in two files: "session" holds what belongs to the logged-in provider
 * (written by ApiResponseParser.saveProviderData and the vehicle screens) and is emptied by
 * clearSession(); "settings" holds the app settings, the language and the sound switches, which
 * outlive a logout.
 */
public class AppPreferences {

    /**
     * Keys of the session file, all removed at once by clearSession.
     */
    private static final String SESSION_TOKEN = "session_token";
    private static final String PROVIDER_ID = "provider_id";
    private static final String FIRST_NAME = "first_name";
    private static final String LAST_NAME = "last_name";
    private static final String ADDRESS = "address";
    private static final String ZIP_CODE = "zip_code";
    private static final String PHONE_NUMBER = "phone_number";
    private static final String PHONE_COUNTRY_CODE = "phone_country_code";
    private static final String EMAIL = "email";
    private static final String PROFILE_PIC = "profile_pic";
    private static final String IS_PROVIDER_ONLINE = "is_provider_online";
    private static final String IS_PROVIDER_ACTIVE_FOR_JOB = "is_provider_active_for_job";
    private static final String IS_PROVIDER_DOCUMENT_UPLOADED = "is_provider_document_uploaded";
    private static final String IS_APPROVED = "is_approved";
    private static final String IS_PHONE_NUMBER_VERIFIED = "is_phone_number_verified";
    private static final String IS_EMAIL_VERIFIED = "is_email_verified";
    private static final String REFERRAL = "referral";
    private static final String WALLET_CURRENCY_CODE = "wallet_currency_code";
    private static final String WALLET_AMOUNT = "wallet_amount";
    private static final String COUNTRY_ID = "country_id";
    private static final String CITY_ID = "city_id";
    private static final String SELECTED_VEHICLE_ID = "selected_vehicle_id";
    private static final String IS_VEHICLE_DOCUMENT_UPLOADED = "is_vehicle_document_uploaded";
    private static final String PROVIDER_UNIQUE_ID = "provider_unique_id";
    private static final String SOCIAL_ID = "social_id";
    private static final String MAX_PHONE_NUMBER_LENGTH = "max_phone_number_length";
    private static final String MIN_PHONE_NUMBER_LENGTH = "min_phone_number_length";

    /**
     * Keys of the settings file; a key string only has to be unique within its own file, since the
     * two files are separate stores.
     */
    private static final String IS_SHOW_OPTIONAL_FIELD = "is_show_optional_field";
    private static final String IS_VERIFY_EMAIL = "is_verify_email";
    private static final String IS_VERIFY_PHONE = "is_verify_phone";
    private static final String IS_PROFILE_PICTURE_REQUIRED = "is_profile_picture_required";
    private static final String IS_UPLOAD_DOCUMENTS_MANDATORY = "is_upload_documents_mandatory";
    private static final String GOOGLE_KEY = "google_key";
    private static final String IS_LOGIN_BY_EMAIL = "is_login_by_email";
    private static final String IS_LOGIN_BY_PHONE = "is_login_by_phone";
    private static final String IS_LOGIN_BY_SOCIAL = "is_login_by_social";
    private static final String ADMIN_CONTACT_EMAIL = "admin_contact_email";
    private static final String ADMIN_CONTACT_NUMBER = "admin_contact_number";
    private static final String IS_USE_REFERRAL = "is_use_referral";
    private static final String TERMS_URL = "terms_url";
    private static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    private static final String LANGUAGE_CODE = "language_code";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String NEW_ORDER_SOUND = "new_order_sound";
    private static final String PICK_UP_POINT_SOUND = "pick_up_point_sound";
    private static final String PUSH_SOUND = "push_sound";

    /**
     * The cached instance, replaced when getInstance sees a different application context.
     */
    private static AppPreferences instance;
    /**
     * This is always an application context, so the cache holds no screen and getInstance can
     * compare by identity.
     */
    private final Context context;
    private final SharedPreferences session;
    private final SharedPreferences settings;

    private AppPreferences(Context context) {
        this.context = context;
        // MODE_PRIVATE limits the files to this app; within a process getSharedPreferences returns
        // the same object for the same name, so other code opening these names sees the same
        // values.
        session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** One instance per application (a new application, e.g. in the next test, gets a new one). */
    public static synchronized AppPreferences getInstance(Context context) {
        // Compared by reference. A first call from an Activity stores its application context, and
        // a later call from a Service gets the same application context and reuses the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppPreferences(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Logout: removes the session token and every provider value; settings, language and sound
     * switches stay.
     */
    public void clearSession() {
        // clear and apply empty the in-memory view at once, so the next read already returns the
        // defaults, such as an empty token, while the disk write finishes in the background.
        session.edit().clear().apply();
    }

    private void put(SharedPreferences prefs, String key, String value) {
        // A null value removes the key, so the getter then returns its default. Each call applies
        // its own editor, so a run of puts is several separate writes, not one batch.
        prefs.edit().putString(key, value).apply();
    }

    private void put(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    // session

    public void putSessionToken(String value) {
        put(session, SESSION_TOKEN, value);
    }

    public String getSessionToken() {
        // This is empty before login and after clearSession.
        return session.getString(SESSION_TOKEN, "");
    }

    public void putProviderId(String value) {
        put(session, PROVIDER_ID, value);
    }

    public String getProviderId() {
        return session.getString(PROVIDER_ID, "");
    }

    public void putFirstName(String value) {
        put(session, FIRST_NAME, value);
    }

    public String getFirstName() {
        return session.getString(FIRST_NAME, "");
    }

    public void putLastName(String value) {
        put(session, LAST_NAME, value);
    }

    public String getLastName() {
        return session.getString(LAST_NAME, "");
    }

    public void putAddress(String value) {
        put(session, ADDRESS, value);
    }

    public String getAddress() {
        return session.getString(ADDRESS, "");
    }

    public void putZipCode(String value) {
        put(session, ZIP_CODE, value);
    }

    public String getZipCode() {
        return session.getString(ZIP_CODE, "");
    }

    public void putPhoneNumber(String value) {
        put(session, PHONE_NUMBER, value);
    }

    public String getPhoneNumber() {
        return session.getString(PHONE_NUMBER, "");
    }

    public void putPhoneCountryCode(String value) {
        put(session, PHONE_COUNTRY_CODE, value);
    }

    public String getPhoneCountryCode() {
        return session.getString(PHONE_COUNTRY_CODE, "");
    }

    public void putEmail(String value) {
        put(session, EMAIL, value);
    }

    public String getEmail() {
        return session.getString(EMAIL, "");
    }

    public void putProfilePic(String value) {
        put(session, PROFILE_PIC, value);
    }

    public String getProfilePic() {
        return session.getString(PROFILE_PIC, "");
    }

    public void putIsProviderOnline(boolean value) {
        put(session, IS_PROVIDER_ONLINE, value);
    }

    public void putIsProviderActiveForJob(boolean value) {
        put(session, IS_PROVIDER_ACTIVE_FOR_JOB, value);
    }

    public void putIsProviderDocumentUploaded(boolean value) {
        put(session, IS_PROVIDER_DOCUMENT_UPLOADED, value);
    }

    public void putIsApproved(boolean value) {
        put(session, IS_APPROVED, value);
    }

    public void putIsPhoneNumberVerified(boolean value) {
        put(session, IS_PHONE_NUMBER_VERIFIED, value);
    }

    public void putIsEmailVerified(boolean value) {
        put(session, IS_EMAIL_VERIFIED, value);
    }

    public void putReferral(String value) {
        put(session, REFERRAL, value);
    }

    public String getReferral() {
        return session.getString(REFERRAL, "");
    }

    public void putWalletCurrencyCode(String value) {
        put(session, WALLET_CURRENCY_CODE, value);
    }

    public String getWalletCurrencyCode() {
        return session.getString(WALLET_CURRENCY_CODE, "");
    }

    /**
     * The wallet amount is the only value written here without a put overload. A float holds about
     * seven significant digits, so 1234567.89 is stored as 1234567.875.
     */
    public void putWalletAmount(float value) {
        session.edit().putFloat(WALLET_AMOUNT, value).apply();
    }

    public float getWalletAmount() {
        // Reads 0 when no amount is stored.
        return session.getFloat(WALLET_AMOUNT, 0f);
    }

    public void putCountryId(String value) {
        put(session, COUNTRY_ID, value);
    }

    public String getCountryId() {
        return session.getString(COUNTRY_ID, "");
    }

    public void putCityId(String value) {
        put(session, CITY_ID, value);
    }

    public String getCityId() {
        return session.getString(CITY_ID, "");
    }

    public void putSelectedVehicleId(String value) {
        put(session, SELECTED_VEHICLE_ID, value);
    }

    public String getSelectedVehicleId() {
        return session.getString(SELECTED_VEHICLE_ID, "");
    }

    public void putIsVehicleDocumentUploaded(boolean value) {
        put(session, IS_VEHICLE_DOCUMENT_UPLOADED, value);
    }

    /**
     * Reads false until set, so after clearSession vehicle documents count as not uploaded.
     */
    public boolean isVehicleDocumentUploaded() {
        return session.getBoolean(IS_VEHICLE_DOCUMENT_UPLOADED, false);
    }

    /**
     * Stored as an int, unlike the String provider id.
     */
    public void putProviderUniqueId(int value) {
        put(session, PROVIDER_UNIQUE_ID, value);
    }

    public void putSocialId(String value) {
        put(session, SOCIAL_ID, value);
    }

    public String getSocialId() {
        return session.getString(SOCIAL_ID, "");
    }

    /**
     * The phone length limits live in the session file, so clearSession removes them along with
     * the provider values.
     */
    public void putMaxPhoneNumberLength(int value) {
        put(session, MAX_PHONE_NUMBER_LENGTH, value);
    }

    public void putMinPhoneNumberLength(int value) {
        put(session, MIN_PHONE_NUMBER_LENGTH, value);
    }

    // settings

    public void putIsShowOptionalField(boolean value) {
        put(settings, IS_SHOW_OPTIONAL_FIELD, value);
    }

    public void putIsVerifyEmail(boolean value) {
        put(settings, IS_VERIFY_EMAIL, value);
    }

    public void putIsVerifyPhone(boolean value) {
        put(settings, IS_VERIFY_PHONE, value);
    }

    public void putIsProfilePictureRequired(boolean value) {
        put(settings, IS_PROFILE_PICTURE_REQUIRED, value);
    }

    public void putIsUploadDocumentsMandatory(boolean value) {
        put(settings, IS_UPLOAD_DOCUMENTS_MANDATORY, value);
    }

    public void putGoogleKey(String value) {
        put(settings, GOOGLE_KEY, value);
    }

    public void putIsLoginByEmail(boolean value) {
        put(settings, IS_LOGIN_BY_EMAIL, value);
    }

    public boolean isLoginByEmail() {
        // The three login-method switches default to false, so all of them read as off until
        // settings are saved.
        return settings.getBoolean(IS_LOGIN_BY_EMAIL, false);
    }

    public void putIsLoginByPhone(boolean value) {
        put(settings, IS_LOGIN_BY_PHONE, value);
    }

    public boolean isLoginByPhone() {
        return settings.getBoolean(IS_LOGIN_BY_PHONE, false);
    }

    public void putIsLoginBySocial(boolean value) {
        put(settings, IS_LOGIN_BY_SOCIAL, value);
    }

    public boolean isLoginBySocial() {
        return settings.getBoolean(IS_LOGIN_BY_SOCIAL, false);
    }

    public void putAdminContactEmail(String value) {
        put(settings, ADMIN_CONTACT_EMAIL, value);
    }

    /**
     * The admin contact values, terms URL and privacy URL read empty until their put method is
     * called.
     */
    public String getAdminContactEmail() {
        return settings.getString(ADMIN_CONTACT_EMAIL, "");
    }

    public void putAdminContactNumber(String value) {
        put(settings, ADMIN_CONTACT_NUMBER, value);
    }

    public String getAdminContactNumber() {
        return settings.getString(ADMIN_CONTACT_NUMBER, "");
    }

    public void putIsUseReferral(boolean value) {
        put(settings, IS_USE_REFERRAL, value);
    }

    public void putTermsUrl(String value) {
        put(settings, TERMS_URL, value);
    }

    public String getTermsUrl() {
        return settings.getString(TERMS_URL, "");
    }

    public void putPrivacyPolicyUrl(String value) {
        put(settings, PRIVACY_POLICY_URL, value);
    }

    public String getPrivacyPolicyUrl() {
        return settings.getString(PRIVACY_POLICY_URL, "");
    }

    public void putLanguageCode(String value) {
        put(settings, LANGUAGE_CODE, value);
    }

    public String getLanguageCode() {
        // Defaults to en when no language is stored; writing null removes the key and brings en
        // back.
        return settings.getString(LANGUAGE_CODE, "en");
    }

    /** Written by the push service, which this app does not have; empty until then. */
    public String getDeviceToken() {
        return settings.getString(DEVICE_TOKEN, "");
    }

    public void setNewOrderSoundEnabled(boolean enabled) {
        // The sound switches use set/is names but write to the settings file through the same put
        // as the other values.
        put(settings, NEW_ORDER_SOUND, enabled);
    }

    public boolean isNewOrderSoundEnabled() {
        // Reads true until the switch is explicitly set to false, so the sounds start enabled.
        return settings.getBoolean(NEW_ORDER_SOUND, true);
    }

    public void setPickUpPointSoundEnabled(boolean enabled) {
        put(settings, PICK_UP_POINT_SOUND, enabled);
    }

    public boolean isPickUpPointSoundEnabled() {
        return settings.getBoolean(PICK_UP_POINT_SOUND, true);
    }

    public void setPushSoundEnabled(boolean enabled) {
        put(settings, PUSH_SOUND, enabled);
    }

    public boolean isPushSoundEnabled() {
        return settings.getBoolean(PUSH_SOUND, true);
    }
}
