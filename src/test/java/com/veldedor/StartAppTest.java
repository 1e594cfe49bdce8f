/*
 * Runs the app from its launcher screen under Robolectric against the local API server and prints
 * what the screen it reaches shows. prepareDevice grants the location permissions and installs
 * com.google.android.gms as a system package, so GoogleApiAvailability answers SUCCESS; other
 * tests call it before starting the splash screen. The test resets the server, waits for the
 * splash activity to start its successor, builds that activity by class name, collects its visible
 * text, prints it and asserts that the successor is the login screen.
 */
package com.veldedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    /** Location granted, Play services a system app. */
    public static void prepareDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(SplashScreenActivityTest.LOCATION);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        // A new ApplicationInfo starts enabled, so with FLAG_SYSTEM GoogleApiAvailability returns
        // SUCCESS; without the flag it returns SERVICE_INVALID.
        gms.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    @Test
    public void opensTheLauncherAndPrintsTheScreenItReaches() throws Exception {
        TestServer.reset();
        prepareDevice();
        // nextScreen idles the main looper for up to about 5 s until the splash activity has
        // started another activity.
        String screen = TestServer.nextScreen(
                Robolectric.buildActivity(SplashScreenActivity.class).setup().get()).getComponent().getClassName();
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class)).setup().get();
        StringBuilder text = new StringBuilder("Screen: " + screen + "\nVisible text:");
        // The decor view is the window's root, so the walk covers every view on the screen.
        collectText(activity.getWindow().getDecorView(), text);
        System.out.println(text);
        assertEquals(LoginActivity.class.getName(), screen);
    }

    private static void collectText(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is not visible, so hidden fields are left
        // out; the accessibility text is used, and null text adds nothing.
        if (view instanceof TextView && view.isShown()) {
            CharSequence shown = view.createAccessibilityNodeInfo().getText();
            out.append(shown == null ? "" : "\n  " + shown);
        }
        // A hidden group stops the descent at once, since none of its children can be shown.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
