// Starts the server replacement (stubserver.ApiServer), the stand-in for the delivery platform's
// API that cannot be had here, for the tests: once per JVM on port 8765 with state from
// stubs/data.json. Also holds the helpers the tests share.
package com.veldedor;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nasmidelivery.deliveryman.R;
import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppPreferences;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

public final class TestServer {

    /** Base URLs for useBaseUrl: nothing listens on port 1, and the server answers 404 outside /api/. */
    public static final String NO_NETWORK = "http://localhost:1/", NOT_FOUND = "http://localhost:8765/missing/";

    private static ApiServer server;

    private TestServer() {
    }

    /** Starts the server once per JVM; later calls return the running one. */
    public static synchronized ApiServer ensureStarted() {
        if (server == null) {
            server = ApiServer.start(8765, "stubs/data.json");
        }
        return server;
    }

    /** Throws away every change made by earlier calls and loads stubs/data.json again. */
    public static synchronized void reset() {
        ensureStarted().reload();
        useBaseUrl(null);
    }

    /**
     * Builds the app's Retrofit now on url (null: the base_url setting), so that screens opened
     * later keep it; NO_NETWORK makes every call fail as without a network.
     */
    public static void useBaseUrl(String url) {
        try {
            Field baseUrl = ApiClient.class.getDeclaredField("baseUrl"), retrofit = ApiClient.class.getDeclaredField("retrofit");
            baseUrl.setAccessible(true);
            retrofit.setAccessible(true);
            baseUrl.set(null, url != null ? url : RuntimeEnvironment.getApplication().getString(R.string.base_url));
            retrofit.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ApiClient.getClient();
    }

    /** Whether the progress dialog that the action opens closes once the answer or failure has arrived. */
    public static boolean progressCloses(Runnable action) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertNotSame(before, progress);
        waitFor(() -> !progress.isShowing());
        return !progress.isShowing();
    }

    /** Binds one row holder of list `from` at position a, then reuses it for position b of list `to`, as scrolling does. */
    public static View rebind(RecyclerView from, int a, RecyclerView to, int b) {
        RecyclerView.ViewHolder holder = from.getAdapter().createViewHolder(from, from.getAdapter().getItemViewType(a));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) from.getAdapter()).bindViewHolder(holder, a);
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) to.getAdapter()).bindViewHolder(holder, b);
        return holder.itemView;
    }

    /** Lets the main looper run until the condition holds (a Retrofit answer arrives there), 5 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Logs a courier in through the app's Retrofit interface and stores the answer as the login screen does. */
    public static AppPreferences login(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiClient.init(app);
        ApiResponseParser.getInstance().attach(app);
        JSONObject body = new JSONObject().put("email", email).put("password", password);
        assertTrue(ApiResponseParser.getInstance().saveProviderData(ApiClient.getClient()
                .create(ApiInterface.class).login(ApiClient.makeJSONRequestBody(body)).execute()));
        return AppPreferences.getInstance(app);
    }

    /** Logs in the data's main courier. */
    public static AppPreferences login() throws Exception {
        return login("courier@delivery.example", "courier123");
    }

    /** The text of the activity's TextView with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a list's row as a finger does, which RecyclerClickListener hears; the clock first moves
     * past the double-tap timeout, so that two taps in a row are two single taps.
     */
    public static void tapRow(RecyclerView list, int position) {
        SystemClock.sleep(ViewConfiguration.getDoubleTapTimeout());
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getX() + 5, y = row.getY() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the activity starts another screen and returns that intent. */
    public static Intent nextScreen(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
