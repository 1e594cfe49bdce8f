package com.veldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.widget.SwitchCompat;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.component.CustomFontTextView;
import com.veldedor.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void soundSwitchWritesItsPreferenceAndLanguageShowsItsName() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat newOrder = activity.findViewById(R.id.switchNewOrderSound);
        newOrder.performClick();
        assertFalse(AppPreferences.getInstance(activity).isNewOrderSoundEnabled());
        assertEquals("English", ((CustomFontTextView) activity.findViewById(R.id.tvLanguage)).getText().toString());
    }
}
