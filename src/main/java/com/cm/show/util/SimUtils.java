package com.cm.show.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.shine.R;

public class SimUtils {

    /**
     * Get the SIM card registered country code.
     *
     * @return the dial code of SIM card
     */
    public static String getDialCode() {
        Context context = ApplicationDelegate.getContext();
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            String countryName = telManager.getSimCountryIso();
            // The ISO code is uppercased to match the array entries, each read as
            // "dialCode,countryCode"; e.g. an entry "33,FR" returns "33" for SIM country "fr".
            if (countryName != null && !TextUtils.isEmpty(countryName)) {
                countryName = countryName.toUpperCase();
                String[] arrCountryCode = ApplicationDelegate.getContext()
                        .getResources().getStringArray(R.array.CountryCodes);
                for (int i = 0; i < arrCountryCode.length; i++) {
                    String[] arrDial = arrCountryCode[i].split(",");
                    if (arrDial[1].trim().equals(countryName.trim())) {
                        return arrDial[0];
                    }
                }
            }
        }
        // With no telephony service, no SIM country or no matching entry, the fixed default "62"
        // is returned.
        return "62";
    }

    /**
     * The digits of the SIM's line 1 number.
     *
     * @param context
     * @return the digits of the line 1 number
     */
    public static String getPhoneNumber(Context context) {
        String phonenumber = "";

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null) {
            // A null or empty number is returned unchanged.
            phonenumber = telManager.getLine1Number();
            if (!TextUtils.isEmpty(phonenumber)) {
                // Removes every character that is not an ASCII digit, e.g. "+1 (555) 010-2000"
                // becomes "15550102000".
                phonenumber = phonenumber.trim().replaceAll("[^0-9]", "");
            }
            return phonenumber;
        }

        return phonenumber;
    }
}
