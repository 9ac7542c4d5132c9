/*
 * Lazily creates one process-wide executor of four threads and a URL-keyed map of active
 * DownloadMp4 tasks. submit() registers and runs a task unless its URL is already present, find()
 * looks one up, and DownloadMp4.release() removes entries. Each map access in this code locks the
 * map itself.
 */
package com.cm.show.pages.uicomm;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Thread pool
 *
 */
public class Mp4DownThreadPool {
    private static volatile Mp4DownThreadPool instance = null;
    private final int poolSize = 4;
    private ExecutorService executor = null;
    HashMap<String, DownloadMp4> downloads = new HashMap();

    private Mp4DownThreadPool() {
        executor = Executors.newFixedThreadPool(poolSize);
    }

    public static Mp4DownThreadPool getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field makes a fully built pool visible to other
            // threads.
            synchronized ("JavaThreadPool") {
                if (instance == null) {
                    instance = new Mp4DownThreadPool();
                }
            }
        }
        return instance;
    }

    public final void submit(DownloadMp4 download) {
        synchronized (downloads) {
            // A second submit for the same URL is ignored, so callers may safely resubmit a task
            // they obtained as shared.
            if (downloads.containsKey(download.url)) return;
            downloads.put(download.url, download);
        }
        try {
            executor.execute(download);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final DownloadMp4 find(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (downloads) {
            return downloads.get(url);
        }
    }
}
