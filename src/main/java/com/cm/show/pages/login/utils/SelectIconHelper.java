package com.cm.show.pages.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.select.CropImageActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Picking a user icon: the album pick (request 3), the square crop of the picked picture into
 * tempIconPath (the crop screen posts SelectIconEvent when saved), and the icon file a sign-up
 * uploads, iconPath. Camera shots wait under their request id in captureUris.
 */
public final class SelectIconHelper {

    public static final int REQUEST_PICK_IMAGE = 3;

    /** The icon a sign-up uploads. */
    public static String iconPath;
    /** Where a crop or a download writes before the icon is taken. */
    public static String tempIconPath;

    static {
        prepareTempIconPath();
    }

    private static SelectIconHelper instance;

    public final Map<Long, Uri> captureUris = new HashMap<Long, Uri>();

    private SelectIconHelper() {
    }

    public static synchronized SelectIconHelper getInstance() {
        if (instance == null) {
            instance = new SelectIconHelper();
        }
        return instance;
    }

    private static File iconDir() {
        File dir = new File(ApplicationDelegate.getContext().getFilesDir(), "icon");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void prepareIconPath() {
        iconPath = new File(iconDir(), "icon.jpg").getAbsolutePath();
    }

    public static void prepareTempIconPath() {
        tempIconPath = new File(iconDir(), "icon_temp.jpg").getAbsolutePath();
    }

    /**
     * Sets the paths afresh and forgets pending camera shots, so a new pick starts clean.
     */
    public static void reset() {
        prepareIconPath();
        prepareTempIconPath();
        getInstance().captureUris.clear();
    }

    /**
     * Opens the album; the picked picture comes back to the activity under REQUEST_PICK_IMAGE.
     */
    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Opens the crop screen on the picked picture; it saves the square to tempIconPath.
     */
    public static void pickIconFromUri(Activity activity, Uri picked) {
        if (picked == null) {
            return;
        }
        prepareTempIconPath();
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.setData(picked);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempIconPath)));
        activity.startActivity(intent);
    }

    /**
     * Shows the cropped icon the crop screen saved (the intent's EXTRA_OUTPUT) in the view.
     * False when there is no picture.
     */
    public static boolean handleIconResult(Intent data, Context context, ImageView view)
            throws IOException {
        Uri saved = data != null ? (Uri) data.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : null;
        if (saved == null) {
            return false;
        }
        Bitmap bitmap = loadBitmap(context, saved, 1024);
        if (bitmap == null) {
            throw new IOException("cannot read the cropped icon " + saved);
        }
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
        return true;
    }

    /**
     * Decodes the picture, halved as often as needed for its longer side to fit maxSize; null
     * when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, Uri uri, int maxSize) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, bounds);
            int sample = 1;
            int longer = Math.max(bounds.outWidth, bounds.outHeight);
            while (maxSize > 0 && longer / sample > maxSize) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return decode(context, uri, options);
        } catch (IOException e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options)
            throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
