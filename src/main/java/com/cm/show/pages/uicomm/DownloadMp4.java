/*
 * Runs one shared MP4 download per URL on Mp4DownThreadPool, fetching through HttpDownload into an
 * MD5-named .bak file in the app's MP4 directory. obtain() returns the task already registered in
 * the pool for that URL, so several viewers can attach as listeners to one task. release() clears
 * the listeners and removes the URL from the pool's map. It runs after a result is delivered and
 * on cancel, so the next obtain() for that URL builds a fresh task.
 */
package com.cm.show.pages.uicomm;

import android.os.Handler;
import android.text.TextUtils;

import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;

import java.io.File;
import java.util.ArrayList;

/**
 * 网络视频下载任务
 *
 */
public class DownloadMp4 implements Runnable {

    final int stateIdle = 1;
    final int stateRunning = 2;
    final int stateSuccess = 1;
    final int stateFailed = 2;
    final int stateCanceled = 3;
    Handler handler = new DownloadHandler(this);
    String md5Key;
    String url;
    String filePath;
    String tempPath;
    ArrayList<DownloadMp4$DownMp4Listener> listeners = new ArrayList();
    volatile boolean cancelled = false;
    HttpDownload downloader;
    long startTime;

    void notifyProgress(int bytesReceived, int contentLength) {
        for (DownloadMp4$DownMp4Listener listener : listeners) {
            listener.onProgress(bytesReceived, contentLength);
        }
    }

    void notifyResult(boolean success, String url) {
        for (DownloadMp4$DownMp4Listener listener : listeners) {
            listener.onResult(success, url);
        }
        // Unregisters the finished task so that later obtain() calls start a new one.
        this.release();
    }

    private DownloadMp4(String url) {
        this.url = url;
        // filePath is built the same way as Mp4Viewer.getCachePath for the same URL.
        this.md5Key = Md5Util.md5OfString(url);
        this.filePath = ShowApplication.getInstance().getMp4Dir() + md5Key;
        this.tempPath = ShowApplication.getInstance().getMp4Dir() + md5Key + ".bak";
        downloader = new HttpDownload();
        cancelled = false;
    }

    final void release() {
        synchronized (listeners) {
            listeners.clear();
            Mp4DownThreadPool pool = Mp4DownThreadPool.getInstance();
            String url = this.url;
            if (!TextUtils.isEmpty(url)) {
                synchronized (pool.downloads) {
                    if (pool.downloads != null) {
                        pool.downloads.remove(url);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }
        // Start time in whole seconds.
        startTime = System.currentTimeMillis() / 1000L;
        // Downloads into the .bak path only; a .bak left by an earlier run is dropped first.
        new File(this.tempPath).delete();
        downloader.download(url, tempPath, new DownloadProgressObserver(this));
    }

    public final void addListener(DownloadMp4$DownMp4Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * A newly built task is not registered until Mp4DownThreadPool.submit() puts it in the map.
     */
    public static DownloadMp4 obtain(String url) {
        DownloadMp4 mp4Down = Mp4DownThreadPool.getInstance().find(url);
        if (mp4Down == null) {
            mp4Down = new DownloadMp4(url);
        }
        return mp4Down;
    }

    /**
     * Drops one listener, and cancels the download only once no listener is left, so a task that
     * obtain() shares keeps running for the others.
     */
    public final void cancel(DownloadMp4$DownMp4Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            if (!listeners.isEmpty()) {
                return;
            }
        }
        cancel();
    }

    public final void cancel() {
        // run() sees this flag if it has not started yet. downloader.cancel() sets the flag that
        // HttpDownload checks before reading the response body.
        cancelled = true;
        if (downloader != null)
            downloader.cancel();
        this.release();
    }

}
