/*
 * Manages one app-wide progress dialog held in a static field, shows toasts for server messages
 * and error codes, and offers small formatting and view helpers. Showing a dialog first dismisses
 * the previous one, so at most one is held, and hiding is safe to repeat. Error toasts look up a
 * string resource by code at run time and fall back to a generic message. The formatters turn day
 * numbers into ordinals and minute counts into hour-and-minute text, and the rest convert
 * drawables to bitmaps and check connectivity.
 */
package com.veldedor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.component.CustomFontTextView;

import java.util.Locale;

/**
 * The one progress dialog of the app, toasts, and small formatting helpers.
 */
public class DialogUtils {

    /**
     * Shared by every screen, so whichever call shows or hides last decides the dialog's state;
     * like any Dialog it is used from the main thread.
     */
    private static Dialog progressDialog;

    private DialogUtils() {
    }

    /** Shows the progress dialog, replacing one that is still showing. */
    public static void showCustomProgressDialog(Context context, boolean cancelable) {
        // Dismissing first keeps only one dialog alive when two show calls overlap.
        hideCustomProgressDialog();
        // A finishing Activity can no longer host a new window and adding one may throw, so
        // nothing is shown and progressDialog stays null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_progress);
        progressDialog.setCancelable(cancelable);
        if (progressDialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own content visible,
            // without the default dialog frame.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.show();
    }

    public static void hideCustomProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so a dialog the user
        // cancelled is dropped too.
        progressDialog = null;
    }

    /** Shows string "error_code_&lt;code&gt;" when it exists, else the generic error. */
    public static void showErrorToast(int code, Context context) {
        // Taking the package of a known string keeps the lookup working when the resource package
        // differs from the application id.
        String resourcePackage = context.getResources().getResourcePackageName(R.string.error_generic);
        // getIdentifier returns 0 when no such string exists; code 404 looks up error_code_404,
        // and if that is missing error_generic is shown.
        int id = context.getResources().getIdentifier("error_code_" + code, "string", resourcePackage);
        showToast(context.getString(id != 0 ? id : R.string.error_generic), context);
    }

    /** For an HTTP status other than 2xx. */
    public static void showHttpErrorToast(int code, Context context) {
        // The status code is filled into the error_http format string.
        showToast(context.getString(R.string.error_http, code), context);
    }

    /** A message sent by the server; nothing is shown when it is empty. */
    public static void showMessageToast(String message, Context context) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message, context);
        }
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** 1 -> "1st", 2 -> "2nd", 3 -> "3rd", 11 -> "11th", 22 -> "22nd". */
    public static String formatDayOfMonth(int day) {
        String suffix;
        // Checking the teens first makes 11, 12, 13 and 111 end in th. For 21, 21 % 100 is 21,
        // which is not a teen, and 21 % 10 is 1, giving 21st; 0 gives 0th.
        if (day % 100 >= 11 && day % 100 <= 13) {
            suffix = "th";
        } else if (day % 10 == 1) {
            suffix = "st";
        } else if (day % 10 == 2) {
            suffix = "nd";
        } else if (day % 10 == 3) {
            suffix = "rd";
        } else {
            suffix = "th";
        }
        return day + suffix;
    }

    /** A time in minutes, rounded to whole minutes: 125.0 -> "2h 05m". */
    public static String formatDuration(double minutes) {
        // Math.round rounds halves up, so 59.5 becomes 60 and prints 1h 00m; Locale.US keeps the
        // digits ASCII whatever the device language.
        long total = Math.round(minutes);
        // Hours are not capped at 24: 1500 minutes gives 25h 00m.
        return String.format(Locale.US, "%dh %02dm", total / 60, total % 60);
    }

    /** A time in minutes, rounded to whole minutes: 125.0 -> "2:05". */
    public static String formatHoursMinutes(double minutes) {
        long total = Math.round(minutes);
        // Uses the same rounding, but the hours are not padded, so 45.2 gives 0:45.
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    /** Style of a section header row. */
    public static void applyHeaderStyle(Context context, CustomFontTextView textView) {
        // A header row gets bold, all caps and the heading colour, which overrides any custom font
        // set on the view.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_app_headings));
    }

    /** The title font: the default typeface in bold. */
    public static void setFont(Context context, TextView textView) {
        // This replaces whatever typeface the view had.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable returns its own Bitmap object, not a copy, so drawing on the result
        // also changes the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a natural size, such as a ColorDrawable, report -1; clamping to 1
        // keeps createBitmap from receiving a size below 1 and gives a 1x1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap before draw, or the drawable paints into its previous
        // bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, and the app needs the
        // ACCESS_NETWORK_STATE permission to query it.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
