package com.cm.common.util;

import android.util.Log;

/**
 * Logging for the common library.
 */
public class KLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
