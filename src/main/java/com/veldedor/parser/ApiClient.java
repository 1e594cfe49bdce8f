/*
 * Builds and caches the Retrofit instance that the app's services come from, and makes the OkHttp
 * request bodies they send. init must store the base URL before getClient first runs; after that
 * the cached Retrofit is returned, and a later init does not rebuild it. JSON bodies come from
 * org.json objects or the shared Gson, while text parts and image file parts serve multipart
 * uploads.
 */
package com.veldedor.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.nasmidelivery.deliveryman.R;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the whole app, built on first use from the base URL that init reads from
 * resources. Callbacks run on the main thread.
 */
public class ApiClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain");
    /**
     * The wildcard image type goes on every file part, whatever the file's actual format.
     */
    private static final MediaType IMAGE = MediaType.parse("image/*");
    /**
     * The Retrofit converter and toJson share this Gson, so request bodies and parsed responses
     * use the same field mapping.
     */
    private static final Gson gson = new Gson();
    private static String baseUrl;
    private static Retrofit retrofit;

    private ApiClient() {
    }

    /** Must run before the first getClient(); BaseActivity.onCreate calls it. */
    public static synchronized void init(Context context) {
        // Only the URL is stored, read through the application context so no screen is held; the
        // Retrofit itself is built later by getClient.
        baseUrl = context.getApplicationContext().getString(R.string.base_url);
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            if (baseUrl == null) {
                throw new IllegalStateException("ApiClient.init(Context) has not been called");
            }
            // Posting through a Handler on the main looper makes Retrofit deliver enqueue
            // callbacks on the UI thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }

    public static RequestBody makeJSONRequestBody(JSONObject jsonObject) {
        return RequestBody.create(JSON, jsonObject.toString());
    }

    public static RequestBody makeJSONRequestBody(Object object) {
        // Any object is serialised with the shared Gson; a null object gives the JSON text null.
        return RequestBody.create(JSON, gson.toJson(object));
    }

    public static RequestBody toTextBody(String value) {
        // A null value becomes an empty text part.
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    public static RequestBody toTextBody(int value) {
        return toTextBody(String.valueOf(value));
    }

    public static MultipartBody.Part toMultipart(Context context, String path, String partName) {
        File file = new File(path);
        // The part's file name is the last segment of path, and the body reads the file at path
        // when the request is written.
        return MultipartBody.Part.createFormData(partName, file.getName(), RequestBody.create(IMAGE, file));
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
