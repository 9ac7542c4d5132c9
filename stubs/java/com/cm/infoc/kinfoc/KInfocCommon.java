/*
 * Stand-in for KInfocCommon of the maker's reporting library com.cm.infoc.kinfoc (not served):
 * device details the reports carry.
 */
package com.cm.infoc.kinfoc;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class KInfocCommon {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The SIM's mobile country code, "" when there is none. */
    public static String getMcc(Context context) {
        String operator = getSimOperator(context);
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /** The SIM's mobile network code, "" when there is none. */
    public static String getMnc(Context context) {
        String operator = getSimOperator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String getSimOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }
}
