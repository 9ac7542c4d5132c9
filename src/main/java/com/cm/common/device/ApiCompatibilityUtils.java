package com.cm.common.device;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;

/**
 * Calls whose form depends on the API level.
 */
public class ApiCompatibilityUtils {

    /** A PendingIntent that starts the intents as one back stack, the last on top. */
    public static PendingIntent getActivities(Context context, Intent[] intents, int requestCode) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivities(context, requestCode, intents, flags);
    }

    /** Stops the thread's looper once the messages already due are handled (quit before API 18). */
    public static void quitThread(HandlerThread thread) {
        if (thread == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }
}
