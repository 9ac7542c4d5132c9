/*
 * Parses text into a long, falling back to the caller's default.
 */
package com.cmcm.push;

public class CommonFunc {

	public static long parseLongOrDefault(String value, long defaultValue) {
        if (value != null) {
        	try {
                // Text such as "12a" throws here and yields the default.
                return Long.valueOf(value);
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
