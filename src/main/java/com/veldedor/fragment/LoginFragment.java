/*
 * Drives the provider sign-in screen: it shapes the login field from stored preferences, validates
 * what the user typed, and posts a manual or social login, opening the home screen once the
 * provider data is saved. Side paths let the user request a password reset by email and switch the
 * app language, which restarts the app when the code changes. The host LoginActivity, captured in
 * onCreate, supplies preferences, the response parser and navigation to every method.
 * validateInput depends on the hint that updateEmailHint set during onActivityCreated.
 */
package com.veldedor.fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.fragment.app.Fragment;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldedor.LoginActivity;
import com.veldedor.component.CustomFontButton;
import com.veldedor.component.CustomFontEditTextView;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.LanguageDialog;
import com.veldedor.component.PasswordDialog;
import com.veldedor.models.responsemodels.IsSuccessResponse;
import com.veldedor.models.responsemodels.ProviderDataResponse;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.DialogUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener {


    private CustomFontEditTextView emailInput;
    private CustomFontEditTextView passwordInput;
    private TextInputLayout emailLayout;
    private CustomFontTextView forgotPasswordText;
    private CustomFontTextView languageText;
    private CustomFontButton loginButton;
    private LinearLayout socialButtonsContainer;

    /**
     * Held between taps; a new dialog object is built each time one is opened after the last one
     * closed.
     */
    private LanguageDialog languageDialog;
    private PasswordDialog forgotPasswordDialog;


    private LoginActivity activity;


    /**
     * call for forgot password
     *
     * @param email is the email of user
     **/
    private void requestPasswordReset(String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries only the type value and the email; no session token is sent.
            jsonObject.put("type", 8);
            jsonObject.put("email", email);
        } catch (JSONException e) {
            AppLogger.handleException("LOG_IN_FRAGMENT", e);
        }
        // Shown after the body is built; it cannot be cancelled and is hidden in the failure
        // callback or once checkResponse passes.
        DialogUtils.showCustomProgressDialog(activity, false);
        ApiClient.getClient().create(ApiInterface.class).forgotPassword(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<IsSuccessResponse>() {
            @Override
            public void onFailure(Call<IsSuccessResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException("LOG_IN_FRAGMENT", t);
            }

            @Override
            public void onResponse(Call<IsSuccessResponse> call, Response<IsSuccessResponse> response) {
                // Nothing is shown unless parseContent.checkResponse accepts the response.
                if (activity.parseContent.checkResponse(response)) {
                    DialogUtils.hideCustomProgressDialog();
                    if (response.body().isSuccess()) {
                        // On success the server's own message is shown; otherwise the error code
                        // is mapped to a toast.
                        DialogUtils.showMessageToast(response.body().getMessage(), activity);

                    } else {
                        DialogUtils.showErrorToast(response.body().getErrorCode(), activity);
                    }
                }

            }
        });

    }

    /**
     * set visibility of social login data
     */
    private void setSocialButtonsVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden buttons take no space.
        socialButtonsContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * set hint of email field
     */
    private void updateEmailHint() {
        // Both flags give the combined hint, phone alone gives the phone hint, and every other
        // case, including neither flag, falls back to email. validateInput later compares against
        // these exact strings.
        if (activity.preferenceHelper.isLoginByEmail() && activity.preferenceHelper.isLoginByPhone()) {
            emailLayout.setHint(getResources().getString(R.string.text_email_or_phone));
        } else if (activity.preferenceHelper.isLoginByPhone()) {
            emailLayout.setHint(getResources().getString(R.string.text_phone));
        } else {
            emailLayout.setHint(getResources().getString(R.string.text_email));
        }
    }


    private void showForgotPasswordDialog() {
        // Returns early while one is open so repeated taps do not stack dialogs.
        if (forgotPasswordDialog != null && forgotPasswordDialog.isShowing()) {
            return;
        }
        forgotPasswordDialog = new PasswordDialog(activity, activity.getString(R.string.text_forgot_password),
                activity.getString(R.string.msg_forgot_password), activity.getString(R.string.text_cancel), activity.getString(R.string.text_ok), null,
                activity.getString(R.string.text_email),
                false, InputType.TYPE_CLASS_TEXT, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {

            @Override
            public void onClickLeftButton() {
                dismiss();
            }

            // The email is read from the dialog's second field; the first is hidden.
            @Override
            public void onClickRightButton(CustomFontEditTextView firstField, CustomFontEditTextView emailField) {
                // Validate Email
                String email = emailField.getText().toString();
                // Only an address matching Patterns.EMAIL_ADDRESS is sent; otherwise the dialog
                // stays open with an error on the field.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailField.setError(activity.getString(R.string.msg_please_enter_valid_email));
                } else {
                    // The request is sent and the dialog closed without waiting for the answer;
                    // the outcome arrives later as a toast.
                    requestPasswordReset(email);
                    dismiss();
                }
            }
        };
        forgotPasswordDialog.show();
    }

    /**
     * dialog for display the language.
     */
    private void showLanguageDialog() {
        if (languageDialog != null && languageDialog.isShowing()) {
            return;
        }
        languageDialog = new LanguageDialog(activity) {
            @Override
            public void onLanguageSelected(String name, String code) {
                // The label is updated before the comparison, so it changes even when the chosen
                // language is the current one.
                languageText.setText(name);

                // apply selected language if it changed
                if (!TextUtils.equals(activity.preferenceHelper.getLanguageCode(), code)) {
                    activity.preferenceHelper.putLanguageCode(code);
                    // finish this activity and those below it in the task
                    activity.finishAffinity();
                    // The new code is saved before restarting so the restarted app reads it.
                    activity.restartApp();
                }

                dismiss();
            }
        };
        languageDialog.show();
    }


    /**
     * load the name of  selected language
     */
    private void loadLanguageName() {
        // language_code and language_name are parallel arrays: index i of one names index i of the
        // other.
        TypedArray languageCodes = activity.getResources().obtainTypedArray(R.array.language_code);
        TypedArray languageName = activity.getResources().obtainTypedArray(R.array.language_name);
        int size = languageCodes.length();
        // Stops at the first code equal to the stored one; if none matches, the label keeps its
        // layout text.
        for (int i = 0; i < size; i++) {
            if (TextUtils.equals(activity.preferenceHelper.getLanguageCode(), languageCodes.getString(i))) {
                // set current language name to language text view
                languageText.setText(languageName.getString(i));
                break;
            }
        }
        // TypedArrays must be recycled after use; both are released whether or not a match was
        // found.
        languageCodes.recycle();
        languageName.recycle();
    }


    /**
     * validate the user password, which must have at least 6 characters
     *
     * @return null if password valid else error msg
     */
    private String validatePassword() {
        String msg = null;
        // Input is trimmed before both checks, e.g. " abc12 " trims to five characters and fails
        // the six-character minimum.
        if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            msg = getString(R.string.msg_enter_password);
            passwordInput.setError(msg);
            passwordInput.requestFocus();
        } else if (passwordInput.getText().toString().trim().length() < 6) {
            msg = getString(R.string.msg_please_enter_valid_password);
            passwordInput.setError(msg);
            passwordInput.requestFocus();
        }
        // Null means valid; a non-null message has already been set as the field error and focus
        // moved there.
        return msg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        emailInput = view.findViewById(R.id.etLoginEmail);
        passwordInput = view.findViewById(R.id.etLoginPassword);
        forgotPasswordText = view.findViewById(R.id.tvForgotPassword);
        loginButton = view.findViewById(R.id.btnLogin);
        emailLayout = view.findViewById(R.id.tilEmail);
        languageText = view.findViewById(R.id.tvLanguage);
        socialButtonsContainer = view.findViewById(R.id.llSocialButton);

        // Relies on activity having been assigned in onCreate() before this runs.
        activity.initGoogleLogin(view);

        return view;
    }


    /**
     * method call provider login
     *
     * @param socialId social unique id
     */
    public void login(String socialId) {

        JSONObject jsonObject = new JSONObject();
        try {
            // An empty id means manual login with the typed email and password; any other id sends
            // blank credentials and marks the login as social.
            if (TextUtils.isEmpty(socialId)) {
                jsonObject.put("email", emailInput.getText().toString());
                jsonObject.put("password", passwordInput.getText().toString());
                jsonObject.put("social_id", socialId);
                jsonObject.put("login_by", "manual");

            } else {
                jsonObject.put("email", "");
                jsonObject.put("password", "");
                jsonObject.put("social_id", socialId);
                jsonObject.put("login_by", "social");

            }
            // Device and version fields are added on both paths.
            jsonObject.put("device_type", "android");
            jsonObject.put("device_token", activity.preferenceHelper.getDeviceToken());
            jsonObject.put("app_version", activity.getAppVersion());

        } catch (JSONException e) {
            AppLogger.handleException("LOG_IN_FRAGMENT", e);
        }
        DialogUtils.showCustomProgressDialog(activity, false);
        // Navigation happens only when saveProviderData returns true.
        ApiClient.getClient().create(ApiInterface.class).login(ApiClient.makeJSONRequestBody(jsonObject)).enqueue(new Callback<ProviderDataResponse>() {
            @Override
            public void onFailure(Call<ProviderDataResponse> call, Throwable t) {
                DialogUtils.hideCustomProgressDialog();
                AppLogger.handleException("LOG_IN_FRAGMENT", t);
            }

            @Override
            public void onResponse(Call<ProviderDataResponse> call, Response<ProviderDataResponse> response) {
                // saveProviderData takes the whole response, so checking and storing happen there;
                // on false nothing further is done here.
                if (activity.parseContent.saveProviderData(response)) {
                    DialogUtils.showMessageToast(response.body().getMessage(), activity);
                    activity.openHome();
                }

            }
        });

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // updateEmailHint must run before any validation, because validateInput picks its branch
        // from the hint text.
        loadLanguageName();
        updateEmailHint();
        // Social buttons follow the stored isLoginBySocial preference.
        setSocialButtonsVisible(activity.preferenceHelper.isLoginBySocial());
        forgotPasswordText.setOnClickListener(this);
        // The keyboard Done action on the password field submits like the login button.
        passwordInput.setOnEditorActionListener(this);
        loginButton.setOnClickListener(this);
        languageText.setOnClickListener(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must run inside LoginActivity, or the cast throws; onCreateView already
        // relies on this reference.
        this.activity = (LoginActivity) getActivity();
    }

    public void clearErrors(){
        // A null emailInput means the views are not created yet; both inputs are assigned together
        // in onCreateView, so one check covers both.
        if (emailInput != null) {
            emailInput.setError(null);
            passwordInput.setError(null);
        }
    }

    /**
     * validate the login screen value user and password
     *
     * @return true is valid input else false
     */
    protected boolean validateInput() {
        String msg = null;
        if (TextUtils.equals(emailLayout.getHint().toString(), getResources().getString(R.string.text_email_or_phone))) {
            // Either pattern is accepted under the combined hint; the password is checked only
            // after the identifier passes.
            if (Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches() || Patterns.PHONE.matcher(emailInput.getText().toString().trim()).matches()) {
                msg = validatePassword();

            } else {
                msg = getString(R.string.msg_please_enter_valid_email_or_phone);
                emailInput.setError(msg);
                emailInput.requestFocus();
            }
        } else if (TextUtils.equals(emailLayout.getHint().toString().trim(), getResources().getString(R.string.text_phone))) {
            if (Patterns.PHONE.matcher(emailInput.getText().toString().trim()).matches()) {
                msg = validatePassword();

            } else {
                msg = getString(R.string.msg_please_enter_valid_phone);
                emailInput.setError(msg);
                emailInput.requestFocus();
            }
        } else if (TextUtils.equals(emailLayout.getHint().toString().trim(), getResources().getString(R.string.text_email))) {

            if (Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                msg = validatePassword();

            } else {
                msg = getString(R.string.msg_please_enter_valid_email);
                emailInput.setError(msg);
                emailInput.requestFocus();
            }
        }
        // Valid only when no step produced a message.
        return TextUtils.isEmpty(msg);
    }


    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.btnLogin:
                // An empty social id selects the manual login path.
                if (validateInput()) {
                    login("");
                }
                break;
            case R.id.tvForgotPassword:
                showForgotPasswordDialog();
                break;
            case R.id.tvLanguage:
                showLanguageDialog();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done on the password field is consumed; returning false leaves other actions to the
        // default handling.
        if ((v.getId() == R.id.etLoginPassword) && (actionId == EditorInfo.IME_ACTION_DONE)) {
            if (validateInput()) {
                login("");
            }
            return true;
        }
        return false;
    }

}
