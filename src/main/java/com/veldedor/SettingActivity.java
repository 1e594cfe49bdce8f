/*
 * Settings screen for the app language and three notification sounds: new order, pick-up point and
 * push. The language row shows the name whose index matches the stored code, and tapping it opens
 * a LanguageDialog; choosing a different code stores it and restarts the app. initViews loads each
 * switch from preferenceHelper before setListeners attaches onCheckedChanged, which writes each
 * later toggle straight back to its own flag. The sound block is hidden on Android 8.0 (API 26)
 * and above.
 */
package com.veldedor;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.veldedor.component.CustomFontTextView;
import com.veldedor.component.LanguageDialog;
import com.nasmidelivery.deliveryman.R;

public class SettingActivity extends BaseActivity implements SwitchCompat.OnCheckedChangeListener {
    LanguageDialog languageDialog;
    CustomFontTextView languageText;
    private LinearLayout notificationLayout;
    SwitchCompat newOrderSoundSwitch, pickUpPointSoundSwitch, pushSoundSwitch;

    /**
     * language_code and language_name are read as parallel arrays: a stored code found at index 2
     * shows name entry 2. If the stored code matches no entry, the text view keeps whatever text
     * the layout gave it.
     */
    private void showCurrentLanguage() {
        TypedArray code = getResources().obtainTypedArray(R.array.language_code);
        TypedArray name = getResources().obtainTypedArray(R.array.language_name);
        int count = code.length();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(preferenceHelper.getLanguageCode(), code.getString(i))) {
                languageText.setText(name.getString(i));
                break;
            }
        }
    }


    private void showLanguageDialog() {
        // This guard keeps a second tap from stacking another dialog over one that is still open.
        if (languageDialog != null && languageDialog.isShowing()) {
            return;
        }
        languageDialog = new LanguageDialog(this) {
            @Override
            public void onLanguageSelected(String title, String code) {
                languageText.setText(title);
                // Choosing the language already in use only updates the label and closes the
                // dialog. A new code is saved first so the restarted app reads it, then
                // finishAffinity closes this task's activities before restartApp runs.
                if (!TextUtils.equals(preferenceHelper.getLanguageCode(), code)) {
                    preferenceHelper.putLanguageCode(code);
                    finishAffinity();
                    restartApp();
                }
                dismiss();
            }
        };
        languageDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch id maps to one preference flag; these ids must match the ones bound in
        // initViews.
        switch (buttonView.getId()) {
            case R.id.switchOrderPickUpPointSound:
                preferenceHelper.setPickUpPointSoundEnabled(isChecked);
                break;
            case R.id.switchNewOrderSound:
                preferenceHelper.setNewOrderSoundEnabled(isChecked);
                break;
            case R.id.switchPushNotificationSound:
                preferenceHelper.setPushSoundEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llLanguage:
                showLanguageDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setupToolbar();
        setToolbarTitle(getResources().getString(R.string.text_settings));
        initViews();
        setListeners();
        // Runs after initViews because it writes into languageText, which is null until then.
        showCurrentLanguage();
    }

    @Override
    protected void onToolbarBackClicked() {
        onBackPressed();
    }

    protected void initViews() {
        notificationLayout = findViewById(R.id.llNotification);
        languageText = findViewById(R.id.tvLanguage);
        newOrderSoundSwitch = findViewById(R.id.switchNewOrderSound);
        pickUpPointSoundSwitch = findViewById(R.id.switchOrderPickUpPointSound);
        pushSoundSwitch = findViewById(R.id.switchPushNotificationSound);
        // The initial states are set before setListeners() attaches the listener, so these calls
        // do not write back to preferenceHelper.
        newOrderSoundSwitch.setChecked(preferenceHelper.isNewOrderSoundEnabled());
        pickUpPointSoundSwitch.setChecked(preferenceHelper.isPickUpPointSoundEnabled());
        pushSoundSwitch.setChecked(preferenceHelper.isPushSoundEnabled());
        findViewById(R.id.llLanguage).setOnClickListener(this);
        // VERSION_CODES.O is API 26; from there on the notification block is hidden, so the three
        // sound switches are visible only on older devices.
        notificationLayout.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.GONE : View.VISIBLE);

    }

    protected void setListeners() {
        newOrderSoundSwitch.setOnCheckedChangeListener(this);
        pickUpPointSoundSwitch.setOnCheckedChangeListener(this);
        pushSoundSwitch.setOnCheckedChangeListener(this);
    }
}
