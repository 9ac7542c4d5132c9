package com.cm.common.cache;

import android.content.Context;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;

/**
 * Where downloaded files are cached: the app's external cache directory when there is one, else
 * its internal cache directory.
 */
public class KFileCacheManager {

    private static KFileCacheManager sInstance;

    public File cacheDir;

    private KFileCacheManager(Context context) {
        cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
    }

    public static synchronized KFileCacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new KFileCacheManager(ApplicationDelegate.getContext());
        }
        return sInstance;
    }

    public static void init() {
        getInstance();
    }

    public static String getCachePath(Context context) {
        File dir = getInstance().cacheDir;
        return dir == null ? null : dir.getAbsolutePath();
    }
}
