package com.cm.show.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cm.common.io.FileUtils;
import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;

/**
 * File and media-store helpers for the share, save, draft and download paths. Paths are plain
 * strings; directory paths handed back end with a separator so names can be appended.
 */
public final class ShineUIHelper$FileUtils {

    private ShineUIHelper$FileUtils() {
    }

    /**
     * A directory of that name under the app's cache (external cache when mounted), created if
     * needed; null when it cannot be made.
     */
    public static File getCacheDir(String name) {
        Context context = ApplicationDelegate.getContext();
        if (context == null) {
            return null;
        }
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        return makeDir(new File(base, name));
    }

    /**
     * A directory of that name at the top of external storage (where saved videos go for the
     * user to find), created if needed; null when storage is not mounted or it cannot be made.
     */
    public static File getExternalDir(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return makeDir(new File(Environment.getExternalStorageDirectory(), name));
    }

    private static File makeDir(File dir) {
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        }
        return null;
    }

    /**
     * The path with a trailing separator, e.g. "/a/b" gives "/a/b/"; null stays null.
     */
    public static String toDirPath(String path) {
        if (path == null || path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }

    /**
     * Copies src over dst, creating dst's directory. false when src is missing or the copy fails
     * (a partial dst is removed).
     */
    public static boolean copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File in = new File(src);
        if (!in.isFile()) {
            return false;
        }
        File out = new File(dst);
        if (FileUtils.copyFile(in, out)) {
            return true;
        }
        // A partial dst is removed.
        out.delete();
        return false;
    }

    /**
     * Moves src to dst (rename, else copy and delete); true when dst then holds the file.
     */
    public static boolean moveFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        if (src.equals(dst)) {
            return true;
        }
        File in = new File(src);
        File out = new File(dst);
        if (out.exists()) {
            out.delete();
        }
        if (in.renameTo(out)) {
            return true;
        }
        if (copyFile(src, dst)) {
            in.delete();
            return true;
        }
        return false;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        return !f.exists() || f.delete();
    }

    /**
     * Deletes everything inside the directory, keeping the directory itself.
     */
    public static void clearDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            FileUtils.deleteFile(f);
        }
    }

    private static ContentResolver resolver() {
        Context context = ApplicationDelegate.getContext();
        return context == null ? null : context.getContentResolver();
    }

    private static long findMediaId(ContentResolver cr, String path) {
        Cursor c = null;
        try {
            c = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Video.Media._ID },
                    MediaStore.Video.Media.DATA + "=?", new String[] { path }, null);
            if (c != null && c.moveToFirst()) {
                return c.getLong(0);
            }
        } catch (RuntimeException e) {
            // no media provider
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Adds the video file to the media store; the new entry's Uri, or null when the file is
     * already there (see getMediaUriString) or cannot be added.
     */
    public static Uri addToMediaStore(String path) {
        ContentResolver cr = resolver();
        if (cr == null || TextUtils.isEmpty(path) || findMediaId(cr, path) >= 0) {
            return null;
        }
        File f = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, f.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, f.length());
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000L);
        try {
            return cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The content Uri, as text, of the media-store entry for the file; null when there is none.
     */
    public static String getMediaUriString(String path) {
        ContentResolver cr = resolver();
        if (cr == null || TextUtils.isEmpty(path)) {
            return null;
        }
        long id = findMediaId(cr, path);
        if (id < 0) {
            return null;
        }
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
    }

    /**
     * Removes the media-store entry for the file, if any.
     */
    public static void removeFromMediaStore(String path) {
        ContentResolver cr = resolver();
        if (cr == null || TextUtils.isEmpty(path)) {
            return;
        }
        try {
            cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Video.Media.DATA + "=?", new String[] { path });
        } catch (RuntimeException e) {
            // no media provider
        }
    }
}
