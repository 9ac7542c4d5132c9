/*
 * Lazily opened private SharedPreferences file that holds the last saved latitude and longitude as
 * decimal strings. Every accessor calls ensurePreferences first. The savers write String.valueOf
 * of the double and commit synchronously, and the readers parse it back with Double.valueOf.
 */
package com.cm.show.locate;

import android.content.SharedPreferences;

import com.cm.common.runtime.ApplicationDelegate;

public class LocationConfig {
    private static SharedPreferences preferences = null;

    private static void ensurePreferences() {
        if (preferences == null) {
            preferences = ApplicationDelegate.getApplication().getSharedPreferences("location_preferences", 0);
        }
    }

    public static void saveLatitude(double latitude) {
        ensurePreferences();
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("last_location_lat", String.valueOf(latitude));
        edit.commit();
    }

    public static double getLatitude() {
        ensurePreferences();
        // A missing key reads as 0, and an unparsable string also yields 0; callers treat 0 as no
        // stored location.
        String string = preferences.getString("last_location_lat", "0");
        try {
            return Double.valueOf(string).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static void saveLongitude(double longitude) {
        ensurePreferences();
        SharedPreferences.Editor edit = preferences.edit();
        // The longitude key differs from the latitude key; renaming either one leaves already
        // stored values unread.
        edit.putString("last_location_log", String.valueOf(longitude));
        edit.commit();
    }

    public static double getLongitude() {
        ensurePreferences();
        String string = preferences.getString("last_location_log", "0");
        try {
            return Double.valueOf(string).doubleValue();
        } catch (Exception e) {
            return 0.0d;
        }
    }
}
