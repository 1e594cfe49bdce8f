// Starts the server replacement (stubserver.ApiServer), the stand-in for the delivery platform's
// API that cannot be had here, for the tests: once per JVM on port 8765 with state from
// stubs/data.json.
package com.veldedor;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.veldedor.parser.ApiClient;
import com.veldedor.parser.ApiInterface;
import com.veldedor.parser.ApiResponseParser;
import com.veldedor.utils.AppPreferences;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

public final class TestServer {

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
}
