/*
 * Sorts the active connection into the report codes below. No context or no connected network
 * gives NONE, Wi-Fi gives WIFI, and a mobile network is graded by its radio subtype into 2G, 3G or
 * 4G. Every other transport, and any unlisted subtype, gives OTHER. Each call asks
 * ConnectivityManager afresh, so nothing is cached between calls.
 */
package com.cm.show.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cm.common.runtime.ApplicationDelegate;

/**
 * The current connection as reports write it: 0 none, 1 other, 2 2G, 3 3G, 4 4G, 5 Wi-Fi.
 */
public final class ShineUIHelper$NetWorkType {
    public static final int NONE = 0;
    public static final int OTHER = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;
    public static final int WIFI = 5;

    private ShineUIHelper$NetWorkType() {
    }

    public static int getType() {
        Context context = ApplicationDelegate.getContext();
        if (context == null) {
            return NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as no network, like a network that exists but is not yet
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Transports that are neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, are
        // reported as OTHER, not NONE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            // Unknown subtypes and any radio type not listed above fall back to OTHER rather than
            // being given a generation.
            default:
                return OTHER;
        }
    }
}
