package com.cm.show.pages.personal.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the personal pages and others: time texts, network type for reports,
 * avatar bitmaps and whether Facebook is installed.
 */
public class NormalTools {

    /**
     * Times at or above this are milliseconds; below it, seconds.
     */
    private static final long MILLIS_THRESHOLD = 100000000000L;

    /**
     * "5 minutes ago" style text for a server time in seconds (milliseconds are accepted too).
     * Empty or unreadable input gives "".
     */
    public static String formatRelativeTimeString(String time) {
        long millis = parseMillis(time);
        if (millis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        // A time slightly ahead of this clock still reads as "just now".
        if (millis > now) {
            millis = now;
        }
        return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Chat time of a message sent at the given milliseconds: "HH:mm" for today, "MM-dd HH:mm" for
     * earlier this year, "yyyy-MM-dd HH:mm" before. Empty or unreadable input gives "".
     */
    public static String formatChatTime(String mts) {
        long millis = parseMillis(mts);
        if (millis <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parseMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long value;
        try {
            value = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        return value < MILLIS_THRESHOLD ? value * 1000L : value;
    }

    /**
     * Network type for reports: "1" wifi, "2" mobile, "3" any other connection, "0" none.
     */
    public static String getNetworkType() {
        Context context = ApplicationDelegate.getContext();
        if (context == null) {
            return "0";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "1";
            case ConnectivityManager.TYPE_MOBILE:
                return "2";
            default:
                return "3";
        }
    }

    /**
     * The centred square of the bitmap, or the bitmap itself when it is square or null.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) {
            return bitmap;
        }
        int size = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - size) / 2, (height - size) / 2, size, size);
    }

    /**
     * Writes the bitmap as a JPEG to the path, creating its folder; the old file is replaced.
     */
    public static void saveBitmapAsJpeg(Context context, Bitmap bitmap, String path) throws IOException {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            throw new IOException("nothing to save");
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("cannot encode " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 1 when both the Facebook app and Messenger are installed, 2 for the app alone, 3 for
     * Messenger alone, 4 for neither.
     */
    public static int getFacebookInstallType(Context context) {
        boolean app = isInstalled(context, "com.facebook.katana");
        boolean messenger = isInstalled(context, "com.facebook.orca");
        if (app) {
            return messenger ? 1 : 2;
        }
        return messenger ? 3 : 4;
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
