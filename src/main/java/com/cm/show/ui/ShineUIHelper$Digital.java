package com.cm.show.ui;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Null-safe number helpers. Server values arrive as strings that may be empty or null; stored
 * values are boxed and may be null. Every parse falls back to 0 (or the given default), every
 * unboxing treats null as 0 or false.
 */
public final class ShineUIHelper$Digital {

    private ShineUIHelper$Digital() {
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * A count for display: below 1000 as is, then "1.2K", then "3.4M".
     */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            return trimZero(String.format(Locale.US, "%.1f", count / 1000f)) + "K";
        }
        return trimZero(String.format(Locale.US, "%.1f", count / 1000000f)) + "M";
    }

    /**
     * A count given as text, for display as format(int) does.
     */
    public static String format(String count) {
        return format(parseInt(count));
    }

    private static String trimZero(String s) {
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** true when the stored flag is set. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static int convert(String value) {
        return parseInt(value);
    }

    public static int convert(Integer value) {
        return value == null ? 0 : value;
    }

    public static long convert(Long value) {
        return value == null ? 0L : value;
    }

    public static double convert(Double value) {
        return value == null ? 0d : value;
    }

    public static byte convert(Byte value) {
        return value == null ? 0 : value;
    }

    /** A like flag stored as a byte: 1 true, 0 false. */
    public static byte convert(boolean value) {
        return value ? (byte) 1 : (byte) 0;
    }

    /** A byte flag read back: 1 true, anything else false. */
    public static boolean convert(byte value) {
        return value == 1;
    }
}
