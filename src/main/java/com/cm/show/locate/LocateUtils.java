/*
 * Reads the stored coordinates from LocationConfig and replaces each one independently with the
 * CityUtil value when it is exactly 0, so a result can mix both sources.
 */
package com.cm.show.locate;

import com.cm.show.pages.setting.util.CityUtil;

public class LocateUtils {
    public static double getLatitude() {
        double latitude = LocationConfig.getLatitude();
        if (latitude == 0.0d) {
            latitude = CityUtil.getLatitude();
        }
        return latitude;
    }

    public static double getLongitude() {
        double longitude = LocationConfig.getLongitude();
        if (longitude == 0.0d) {
            longitude = CityUtil.getLongitude();
        }
        return longitude;
    }
}
