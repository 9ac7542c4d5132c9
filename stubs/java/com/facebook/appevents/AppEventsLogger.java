/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.appevents.AppEventsLogger). App events
 * are an analytics service: the stand-in writes each event to the log and sends it nowhere.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public static void activateApp(Context context) {
        Log.d(TAG, "activateApp " + (context != null ? context.getPackageName() : null));
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, eventName + (parameters != null ? " " + parameters : ""));
    }
}
