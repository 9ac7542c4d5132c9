/*
 * Turns coordinates into a comma-joined place string and reshapes such strings for display.
 * reverseGeocode builds "country,adminArea,subAdminArea,locality,subLocality" and writes any
 * absent part as the text null. getCity, formatLocation and normalizeLocation split on commas and
 * then pick or drop parts of that layout. normalizeLocation falls back to a localized no-location
 * string.
 */
package com.cm.show.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.Log;

import com.cm.show.application.ShowApplication;
import com.cmcm.shine.R;

import java.util.List;
import java.util.Locale;

public class GeocoderUtils {

    public static String reverseGeocode(Context ctx, double lat, double lng) {
        String ret = "";
        // An English locale keeps place names in English whatever the device language.
        Geocoder geocoder = new Geocoder(ctx, new Locale("en"));

        try {
            // At most one result is requested; the loop keeps the last address, which is that
            // single one.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (null != addresses) {
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);

                    // String concatenation writes a null part as "null", e.g.
                    // "France,Ile-de-France,null,Paris,null".
                    ret = "" + address.getCountryName() + ","
                            + address.getAdminArea() + ","
                            + address.getSubAdminArea() + ","
                            + address.getLocality() + ","
                            + address.getSubLocality();
                }
            }
        } catch (Exception e) {
            Log.e("GeocoderUtils", "Error : " + e.toString());
        }

        // Stays empty when the geocoder returns null or no addresses, or when it throws.
        return ret;
    }

    public static String getCity(String str) {
        if(!TextUtils.isEmpty(str)) {
            String[] split = str.split(",");
            if(split != null && split.length > 1) {
                // The second field is adminArea in the reverseGeocode layout; a string without a
                // comma gives "".
                return split[1];
            }
        }
        return "";
    }

    public static String formatLocation(String location) {
        String tmp = "";
        if (location == null || location.equals("")) {
            return tmp;
        }

        // location is "country,adminArea,subAdminArea,locality,subLocality"
        String[] arr = location.split(",");
        // A real adminArea gives "adminArea, country", e.g. "Bavaria, Germany"; otherwise the
        // result ends up as the first field alone.
        if (arr.length > 1 && !"null".equals(arr[1])) {
            tmp = arr[1] + ", " + arr[0];
        } else {
            if (arr.length > 3 && arr[3] != null) {
                tmp += arr[3] + ", " + arr[0];
            } else if (arr.length > 2 && arr[2] != null) {
                tmp += arr[2] + ", " + arr[0];
            } else if (arr.length > 4 && arr[4] != null) {
                tmp += arr[4] + ", " + arr[0];
            }

            tmp = arr[0];
        }

        return tmp;
    }

    public static String normalizeLocation(String location) {
        if(!TextUtils.isEmpty(location)) {
            String[] split = location.split(",");
            if(split != null) {
                String tmp = "";
                for(int i = 0;i<split.length;i++) {
                    // Drops fields equal to "null" or "(null)" in any case, e.g. "US,null,CA"
                    // becomes "US,CA,", and the trailing comma is then cut.
                    if(!"null".equalsIgnoreCase(split[i])
                            &&!"(null)".equalsIgnoreCase(split[i])) {
                        tmp += split[i]+",";
                    }
                }
                if(tmp.endsWith(",")) {
                    location = tmp.substring(0, tmp.length() - ",".length());
                } else {
                    location = tmp;
                }

            }
        }
        // Empty, "null" or "Other" results map to the localized no-location string; an input that
        // is all nulls, such as "null,null", ends up empty and maps there too.
        return TextUtils.isEmpty(location)
                ||"null".equalsIgnoreCase(location)
                ||"Other".equalsIgnoreCase(location)
                    ?ShowApplication.getInstance().getString(R.string.shine_card_no_location_distance)
                    :location;
    }
}
