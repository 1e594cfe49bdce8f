/*
 * Checks ReferralShareActivity and HelpActivity after a TestServer login. click taps a view and
 * returns the intent it started, or null if none. The share button wraps its send intent in a
 * chooser, which is why the test reads EXTRA_INTENT before the text.
 */
package com.veldedor;

import static com.veldedor.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.parser.ApiResponseParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAndHelpActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareShowsWalletAndCodeAndSendsCodeThroughChooser() {
        ReferralShareActivity activity = Robolectric.buildActivity(ReferralShareActivity.class).setup().get();
        assertEquals("116.81 USD", text(activity, R.id.tvWalletAmount));
        assertEquals("SAMR1001", text(activity, R.id.tvReferralCode));
        // The chooser's EXTRA_INTENT carries the send intent; its text is the referral message, a
        // space, then the code.
        Intent send = click(activity, R.id.btnShareReferral).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.msg_use_referral_code) + " SAMR1001",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpShowsStoredContactsAndEachRowOpensItsIntent() throws Exception {
        // Fetches the app settings synchronously through the Retrofit client with an empty JSON
        // body and saves them, so HelpActivity has stored contacts to show.
        ApiResponseParser.getInstance().saveAppSettings(ApiClient.getClient().create(ApiInterface.class)
                .getAppSettingDetail(ApiClient.makeJSONRequestBody(new JSONObject())).execute());
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("support@delivery.example", text(activity, R.id.tvHelpEmail));
        assertEquals("+15550100000", text(activity, R.id.tvHelpPhone));
        // The email row opens a mailto URI, the phone row a tel URI, and the terms and privacy
        // rows their URLs.
        assertEquals("mailto:support@delivery.example", click(activity, R.id.tvHelpEmail).getDataString());
        assertEquals("tel:+15550100000", click(activity, R.id.tvHelpPhone).getDataString());
        assertEquals("https://delivery.example/terms", click(activity, R.id.tvHelpTerms).getDataString());
        assertEquals("https://delivery.example/privacy", click(activity, R.id.tvHelpPrivacy).getDataString());
    }
}
