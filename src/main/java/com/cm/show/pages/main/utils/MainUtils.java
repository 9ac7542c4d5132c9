package com.cm.show.pages.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.shine.R;

import java.util.Locale;

/**
 * Lenient number parsing of server strings (0 for null, empty or malformed values), distance and
 * elapsed-time text, and video frames.
 */
public final class MainUtils {

    private MainUtils() {
    }

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(value);
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return (long) parseDouble(value);
        }
    }

    public static short parseShort(String value) {
        return (short) parseInt(value);
    }

    public static byte parseByte(String value) {
        return (byte) parseInt(value);
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    /**
     * Report code of a gender string: 1 male, 2 female, 0 anything else.
     */
    public static byte getGenderType(String gender) {
        byte type = parseByte(gender);
        return (type == 1 || type == 2) ? type : 0;
    }

    /**
     * Distance text for a distance in metres: "" when unknown (0 or less), "850m" below 1 km,
     * "1.2km" above.
     */
    public static String formatDistance(double meters) {
        if (meters <= 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return String.format(Locale.US, "%dm", Math.max(1, Math.round(meters)));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    /**
     * The distance text when the distance is known, else the address (or "" without one).
     */
    public static String formatDistanceOrAddress(double meters, String address) {
        String distance = formatDistance(meters);
        if (!TextUtils.isEmpty(distance)) {
            return distance;
        }
        return address == null ? "" : address;
    }

    /**
     * "n min ago" style text for the time between then and now, both in seconds.
     */
    public static String formatElapsedTime(long nowSeconds, long thenSeconds) {
        Context context = ApplicationDelegate.getContext();
        long elapsed = nowSeconds - thenSeconds;
        if (elapsed < 60L) {
            return context.getString(R.string.time_justnow);
        }
        if (elapsed < 3600L) {
            return context.getString(R.string.time_minute, elapsed / 60L);
        }
        if (elapsed < 86400L) {
            return context.getString(R.string.time_hour, elapsed / 3600L);
        }
        if (elapsed < 30L * 86400L) {
            return context.getString(R.string.time_day, elapsed / 86400L);
        }
        return context.getString(R.string.time_month, elapsed / (30L * 86400L));
    }

    /**
     * Gives every colour of the array the given alpha (0-255), in place.
     */
    public static void adjustColors(int[] colors, int alpha) {
        if (colors == null) {
            return;
        }
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            colors[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
    }

    /**
     * The first frame of the video file, or null when it cannot be read.
     */
    public static Bitmap getVideoFrame(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to release
            }
        }
    }
}
