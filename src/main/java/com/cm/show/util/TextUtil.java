/*
 * Treats null, whitespace-only text and exactly "null" as invalid.
 */
package com.cm.show.util;

public class TextUtil {

    public static boolean isValid(String str) {
        if (null == str || "".equals(str.trim()) || str.equals("null")) {
            return false;
        }
        return true;
    }
}
