/*
 * Stand-in for the CM login SDK (com.cleanmaster.sdk.cmloginsdkjar.Settings), a sign-in service
 * no registry serves: the application id the SDK sends with every call.
 */
package com.cleanmaster.sdk.cmloginsdkjar;

public final class Settings {

    public static volatile String applicationId;
    public static volatile boolean sdkInitialized;

    private Settings() {
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
