/*
 * Static wrappers over android.util.Log for debug messages and for errors with their stack trace,
 * tolerating null through String.valueOf.
 */
package com.veldedor.utils;

import android.util.Log;

/**
 * Logging for the whole app.
 */
public class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void handleException(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
