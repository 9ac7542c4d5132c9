/*
 * Stand-in for ImageLoader of the maker's image loading library com.cm.imageloader (not served).
 * It fetches an image (http, https, file, content or a plain path) on worker threads, decodes it
 * scaled down towards the size asked for, keeps it in a memory cache (and what it downloads as a
 * file in KFileCacheManager's directory, named by the URL's MD5) and reports on the main thread.
 */
package com.cm.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.cm.common.cache.KFileCacheManager;
import com.cm.crash.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> cache;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * Drops the cache and the worker threads; the next getInstance starts afresh.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.executor.shutdownNow();
            instance.cache.evictAll();
            instance = null;
        }
    }

    /**
     * Callers own (and recycle) the bitmaps they are handed, so the cache hands out copies and
     * keeps a bitmap no caller has.
     */
    public Bitmap getCachedBitmap(String url) {
        Bitmap cached = url == null ? null : cache.get(url);
        return cached == null ? null : cached.copy(cached.getConfig(), false);
    }

    public void load(KLoadContext<Bitmap> request, LoaderListener<Bitmap> listener) {
        load(request, listener, 0);
    }

    /**
     * Loads request.url; maxSize (pixels, 0 for full size) is the size the image need not exceed
     * on its longer side.
     */
    public void load(final KLoadContext<Bitmap> request, final LoaderListener<Bitmap> listener, final int maxSize) {
        if (request == null) {
            return;
        }
        Bitmap cached = getCachedBitmap(request.url);
        if (cached != null) {
            request.result = cached;
            deliver(request, listener, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = decode(fetch(request.url), maxSize);
                    cache.put(request.url, bitmap.copy(bitmap.getConfig(), false));
                    request.result = bitmap;
                    deliver(request, listener, null);
                } catch (Exception e) {
                    deliver(request, listener, e);
                }
            }
        });
    }

    private void deliver(final KLoadContext<Bitmap> request, final LoaderListener<Bitmap> listener, final Exception e) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onLoadSuccess(request);
                } else {
                    listener.onLoadFail(request, e);
                }
            }
        });
    }

    private byte[] fetch(String url) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("no url");
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        InputStream in;
        HttpURLConnection conn = null;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = conn.getInputStream();
        } else if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            in = new FileInputStream(scheme == null ? url : uri.getPath());
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("cannot open " + url);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            byte[] data = out.toByteArray();
            if (conn != null) {
                keep(url, data);
            }
            return data;
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Keeps a downloaded image in the app's file cache too, named by the MD5 of its URL, as the
     * maker's loader did: the app looks for such files there (the star dialog's picture).
     */
    private static void keep(String url, byte[] data) {
        File dir = KFileCacheManager.getInstance().cacheDir;
        if (dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, Md5Util.md5OfString(url)));
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // the memory cache still has it
        }
    }

    private static Bitmap decode(byte[] data, int maxSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int longer = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            while (longer / (sample * 2) >= maxSize) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }
}
