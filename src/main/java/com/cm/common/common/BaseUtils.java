/*
 * Build version checks; hasHoneycomb is true on API level 11 and above.
 */
package com.cm.common.common;

import android.os.Build;

public class BaseUtils {
    private static int apiLevel = -1;
    private static String stringCache = null;

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }
}
