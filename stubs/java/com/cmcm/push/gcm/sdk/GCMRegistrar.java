/*
 * Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm, repackaged by the
 * push library as com.cmcm.push.gcm.sdk). Keeps the registration state in the app's preferences
 * as the client library does; registering asks GCMCloud, the stand-in of Google's service.
 */
package com.cmcm.push.gcm.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /**
     * Throws UnsupportedOperationException on a device that cannot use GCM (before Android 2.2).
     */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /**
     * Throws IllegalStateException when the app declares no receiver for GCM messages.
     */
    public static void checkManifest(Context context) {
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            throw new IllegalStateException("No receiver allowed to receive " + ACTION_RECEIVE);
        }
    }

    /**
     * Asks GCM for a registration id; it arrives later in the service's onRegistered.
     */
    public static void register(Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No senderIds");
        }
        GCMCloud.register(context, TextUtils.join(",", senderIds));
    }

    /**
     * The stored registration id, "" when there is none.
     */
    public static String getRegistrationId(Context context) {
        return getPreferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Stores the id and returns the one it replaces.
     */
    public static String setRegistrationId(Context context, String regId) {
        SharedPreferences prefs = getPreferences(context);
        String oldRegId = prefs.getString(PROPERTY_REG_ID, "");
        prefs.edit().putString(PROPERTY_REG_ID, regId).commit();
        return oldRegId;
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    public static boolean isRegisteredOnServer(Context context) {
        return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
