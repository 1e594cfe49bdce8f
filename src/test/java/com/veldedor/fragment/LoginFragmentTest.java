/*
 * Tests the login fragment inside LoginActivity against the local API server. It covers the hint
 * and validation rules chosen by the login-by-email, login-by-phone and login-by-social
 * preferences, server error messages, the forgot-password dialog, and progress closing when the
 * network fails. It also covers switching to Spanish, which restarts the app, and signing in with
 * the device's Google account. start writes the three preferences before it builds the activity,
 * and each call replaces the activity. type fills the login and password fields and error reads a
 * field's error. fragment finds the fragment by its LOGIN_FRAGMENT tag so tests can call
 * validateInput directly.
 */
package com.veldedor.fragment;

import static com.veldedor.TestServer.nextScreen;
import static com.veldedor.TestServer.tapRow;
import static com.veldedor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nasmidelivery.deliveryman.R;
import com.veldedor.HomeActivity;
import com.veldedor.LoginActivity;
import com.veldedor.SplashScreenActivity;
import com.veldedor.StartAppTest;
import com.veldedor.TestServer;
import com.veldedor.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * The preferences are written before the activity is built, so the screen it creates already
     * reflects them.
     */
    private void start(boolean byEmail, boolean byPhone, boolean bySocial) {
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putIsLoginByEmail(byEmail);
        prefs.putIsLoginByPhone(byPhone);
        prefs.putIsLoginBySocial(bySocial);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private LoginFragment fragment() {
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
    }

    private void type(String login, String password) {
        ((EditText) activity.findViewById(R.id.etLoginEmail)).setText(login);
        ((EditText) activity.findViewById(R.id.etLoginPassword)).setText(password);
    }

    private CharSequence error(int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void hintFollowsSettingsAndMalformedLoginIsRefused() {
        // Phone only: the hint reads Phone and an email address is refused with the phone message,
        // so no screen starts.
        start(false, true, false);
        assertEquals("Phone", ((TextInputLayout) activity.findViewById(R.id.tilEmail)).getHint().toString());
        type("courier@delivery.example", "courier123");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(activity.getString(R.string.msg_please_enter_valid_phone), error(R.id.etLoginEmail));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndRightPhoneOpensHome() throws InterruptedException {
        start(true, true, false);
        type("courier@delivery.example", "wrong123");
        activity.findViewById(R.id.btnLogin).performClick();
        // The server's answer reaches the main looper asynchronously; a 401 is shown as the
        // error_code_401 string.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_code_401), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With both modes allowed, the same field takes a phone number, and that phone logs in the
        // same courier as the email.
        type("5551234567", "courier123");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        // A successful login stores the provider id, a non-empty session token and the courier's
        // email.
        AppPreferences prefs = AppPreferences.getInstance(activity);
        assertEquals("provider_1", prefs.getProviderId());
        assertFalse(prefs.getSessionToken().isEmpty());
        assertEquals("courier@delivery.example", prefs.getEmail());
    }

    @Test
    public void forgotPasswordRefusesMalformedEmailAndShowsServerAnswer() throws InterruptedException {
        start(true, false, false);
        // Opens the reset dialog, whose second field takes the email.
        activity.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.etDialogSecondField);
        // An address without a domain gets the email error, and the dialog stays open.
        email.setText("courier@");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        assertEquals(activity.getString(R.string.msg_please_enter_valid_email), email.getError());
        assertTrue(dialog.isShowing());

        email.setText("courier@delivery.example");
        dialog.findViewById(R.id.btnDialogPositive).performClick();
        // A valid address closes the dialog before the answer arrives; the toast then carries the
        // server's message.
        assertFalse(dialog.isShowing());
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("A link to reset the password has been sent to courier@delivery.example",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoginOrPasswordResetClosesTheProgress() throws InterruptedException {
        start(true, false, false);
        // Set after the screen is built, so every later call fails as it would with no network.
        TestServer.useBaseUrl(TestServer.NO_NETWORK);
        type("courier@delivery.example", "courier123");
        // The login progress must close on failure as well as on an answer.
        assertTrue(TestServer.progressCloses(() -> activity.findViewById(R.id.btnLogin).performClick()));
        activity.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etDialogSecondField)).setText("courier@delivery.example");
        // The same holds for the reset request sent from the dialog.
        assertTrue(TestServer.progressCloses(() -> dialog.findViewById(R.id.btnDialogPositive).performClick()));
    }

    @Test
    public void choosingSpanishRestartsAppInSpanish() throws InterruptedException {
        start(true, false, false);
        activity.findViewById(R.id.tvLanguage).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage);
        // The dialog's list binds its rows only after the looper runs.
        ShadowLooper.idleMainLooper();
        // Two languages are offered, and the second is Español; the rows use the city item
        // layout's text id.
        assertEquals(2, list.getChildCount());
        assertEquals("Español", ((TextView) list.getChildAt(1).findViewById(R.id.tvItemCityName)).getText().toString());
        // tapRow first moves the clock past the double-tap timeout, so this counts as a single
        // tap.
        tapRow(list, 1);

        assertEquals("es", AppPreferences.getInstance(activity).getLanguageCode());
        // Choosing a language stores its code, finishes the login screen and restarts at the
        // splash screen.
        assertTrue(activity.isFinishing());
        Intent restart = nextScreen(activity);
        assertEquals(SplashScreenActivity.class.getName(), restart.getComponent().getClassName());

        // The splash screen checks location and Play services again before it moves on.
        StartAppTest.prepareDevice();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, restart).setup().get();
        // The splash screen's successor is built from its intent, and its strings now come from
        // the Spanish resources.
        activity = Robolectric.buildActivity(LoginActivity.class, nextScreen(splash)).setup().get();
        assertEquals("Iniciar sesión", text(activity, R.id.btnLogin));
        assertEquals("Español", text(activity, R.id.tvLanguage));
    }

    @Test
    public void socialButtonsFollowSettingsAndGoogleAccountLogsIn() throws InterruptedException {
        start(true, false, false);
        // With social login off, the social buttons are gone from the layout.
        assertEquals(View.GONE, activity.findViewById(R.id.llSocialButton).getVisibility());

        // Starting again replaces the activity, now with social login on.
        start(true, false, true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSocialButton).getVisibility());
        // GoogleSignIn takes the first account of type com.google, and its name is the id the app
        // sends; the data links it to provider_1.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("google-courier-1001", "com.google"));
        activity.findViewById(R.id.btnGoogleLogin).performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertEquals("provider_1", AppPreferences.getInstance(activity).getProviderId());
    }

    @Test
    public void validateInputAppliesTheRuleOfTheHint() {
        // Email only: a phone number fails and an email passes.
        start(true, false, false);
        type("5551234567", "courier123");
        assertFalse(fragment().validateInput());
        type("courier@delivery.example", "courier123");
        assertTrue(fragment().validateInput());

        // Phone only: a phone number passes.
        start(false, true, false);
        type("5551234567", "courier123");
        assertTrue(fragment().validateInput());

        // With both modes allowed, either form passes; a word that is neither gets the
        // email-or-phone message.
        start(true, true, false);
        type("5551234567", "courier123");
        assertTrue(fragment().validateInput());
        type("courier@delivery.example", "courier123");
        assertTrue(fragment().validateInput());
        type("courier", "courier123");
        assertFalse(fragment().validateInput());
        assertEquals(activity.getString(R.string.msg_please_enter_valid_email_or_phone), error(R.id.etLoginEmail));
    }

    @Test
    public void validatePasswordRefusesEmptyAndShortTrimmedPasswords() {
        start(true, false, false);
        // Three spaces trim to an empty password, which gets the enter-password message.
        type("courier@delivery.example", "   ");
        assertFalse(fragment().validateInput());
        assertEquals(activity.getString(R.string.msg_enter_password), error(R.id.etLoginPassword));
        // " abc12 " trims to 5 characters and is refused, while "abc123" has 6 and passes, so the
        // shortest accepted trimmed length is 6.
        type("courier@delivery.example", " abc12 ");
        assertFalse(fragment().validateInput());
        assertEquals(activity.getString(R.string.msg_please_enter_valid_password), error(R.id.etLoginPassword));
        type("courier@delivery.example", "abc123");
        assertTrue(fragment().validateInput());
    }
}
