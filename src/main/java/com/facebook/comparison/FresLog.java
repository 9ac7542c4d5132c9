package com.facebook.comparison;

import android.util.Log;

/**
 * Debug log of the Fresco instrumentation.
 */
public class FresLog {

    private static final String TAG = "FresLog";

    public static void log(String message) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, message);
        }
    }
}
