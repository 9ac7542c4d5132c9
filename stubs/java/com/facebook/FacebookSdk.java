/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.FacebookSdk), which no registry serves.
 * A sign-in service: it keeps the app id from the manifest meta-data "com.facebook.sdk.ApplicationId",
 * nothing more.
 */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        if (applicationId == null) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object id = info.metaData.get("com.facebook.sdk.ApplicationId");
                    applicationId = id != null ? String.valueOf(id) : null;
                }
            } catch (Exception e) {
                applicationId = null;
            }
        }
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
