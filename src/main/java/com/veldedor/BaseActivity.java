package com.veldedor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;

import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppLogger;
import com.veldedor.utils.AppPreferences;
import com.nasmidelivery.deliveryman.R;

import java.util.Locale;

/**
 * Shared base of the app's screens: preferences and parser, the toolbar, navigation to the main
 * screens and the location-settings request.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public AppPreferences preferenceHelper;
    public ApiResponseParser parseContent;
    protected Toolbar toolbar;
    private String toolbarTitle;
    private LocationCallback locationCallback;
    private BroadcastReceiver providersReceiver;

    public interface LocationCallback {
        void onLocationResult(boolean isLocationEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because restored fragments read them in their own onCreate.
        // No content view here: the splash requests window features after this.
        preferenceHelper = AppPreferences.getInstance(this);
        parseContent = ApiResponseParser.getInstance();
        parseContent.attach(getApplicationContext());
        ApiClient.init(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterProvidersReceiver();
        super.onDestroy();
    }

    /**
     * Must run after setContentView. A title set before this is applied here.
     */
    protected void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onToolbarBackClicked();
            }
        });
        if (toolbarTitle != null) {
            setToolbarTitle(toolbarTitle);
        }
    }

    public void setToolbarTitle(String title) {
        toolbarTitle = title;
        if (toolbar != null) {
            TextView titleView = findViewById(R.id.tvToolbarTitle);
            titleView.setText(title);
        }
    }

    public void setRightIcon(@DrawableRes int iconId, View.OnClickListener listener) {
        ImageView rightIcon = findViewById(R.id.ivToolbarRightIcon);
        rightIcon.setImageDrawable(AppCompatResources.getDrawable(this, iconId));
        rightIcon.setOnClickListener(listener);
        rightIcon.setVisibility(View.VISIBLE);
    }

    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    /**
     * Called by screens once their views are bound.
     */
    protected void onViewsReady() {
    }

    public void openHome() {
        startClearedTask(HomeActivity.class);
    }

    public void openLogin() {
        startClearedTask(LoginActivity.class);
    }

    public void logout() {
        preferenceHelper.clearSession();
        openLogin();
    }

    /**
     * Starts again from the splash, e.g. after the language has changed.
     */
    public void restartApp() {
        startClearedTask(SplashScreenActivity.class);
    }

    private void startClearedTask(Class<?> activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public String getAppVersion() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.handleException(BaseActivity.class.getName(), e);
            return "";
        }
    }

    /**
     * Startup step of the splash, before it goes on to home or login: applies the stored language
     * to the app's resources, so the screens opened next use it. restartApp() comes back here
     * after a language change.
     */
    protected void loadAppData() {
        String languageCode = preferenceHelper.getLanguageCode();
        if (TextUtils.isEmpty(languageCode)) {
            return;
        }
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The answer comes back to the activity's onActivityResult with request code 4.
     */
    protected void requestLocationSettings(Activity activity) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 4);
    }

    /**
     * The callback fires once, on the next change of the location providers; register again to
     * hear the next one.
     */
    protected void registerLocationCallback(LocationCallback callback) {
        locationCallback = callback;
        if (providersReceiver == null) {
            providersReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LocationCallback callback = locationCallback;
                    unregisterProvidersReceiver();
                    if (callback != null) {
                        callback.onLocationResult(isLocationEnabled());
                    }
                }
            };
            registerReceiver(providersReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        }
    }

    private void unregisterProvidersReceiver() {
        locationCallback = null;
        if (providersReceiver != null) {
            unregisterReceiver(providersReceiver);
            providersReceiver = null;
        }
    }

    private boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
