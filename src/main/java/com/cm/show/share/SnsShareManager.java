/*
 * Singleton that owns one background HandlerThread and its InnerHandler, plus the static directory
 * paths the handler steps write into. The three directories are resolved at class load and
 * resolved again on demand while still empty. sharePlain and clearTempFiles only post messages, so
 * callers do not wait on file or intent work.
 */
package com.cm.show.share;

import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper$FileUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class SnsShareManager {
    private static final String TAG;
    static String saveDir;
    static String shareDir;
    static String synthesisDir;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    private static volatile SnsShareManager instance;
    private static SnsShareEvent event;
    public SnsShareManager$InnerHandler handler;
    private HandlerThread handlerThread;
    /**
     * Read and written only by handler steps 8 and 9, which run on the single handler thread.
     */
    Set<String> pendingFiles;

    static {
        TAG = SnsShareManager.class.getSimpleName();
        initShareDir();
        initSynthesisDir();
        initSaveDir();
    }

    private SnsShareManager() {
        // The thread must be started before getLooper, which otherwise has no looper to return for
        // the handler.
        this.handlerThread = new HandlerThread(TAG);
        this.handlerThread.start();
        this.handler = new SnsShareManager$InnerHandler(this, this.handlerThread.getLooper());
        this.pendingFiles = new HashSet();
    }

    /**
     * Fills shareDir only while it is empty. If the cache directory is unavailable it stays empty,
     * and the next call tries again.
     */
    static void initShareDir() {
        if (TextUtils.isEmpty(shareDir)) {
            File f = ShineUIHelper$FileUtils.getCacheDir("share");
            if (f != null) {
                shareDir = ShineUIHelper$FileUtils.toDirPath(f.getAbsolutePath());
            }
        }
    }

    private static void initSynthesisDir() {
        if (TextUtils.isEmpty(synthesisDir)) {
            File f = ShineUIHelper$FileUtils.getCacheDir("synthesis");
            if (f != null) {
                synthesisDir = ShineUIHelper$FileUtils.toDirPath(f.getAbsolutePath());
            }
        }
    }

    static void initSaveDir() {
        if (TextUtils.isEmpty(saveDir)) {
            File f = ShineUIHelper$FileUtils.getExternalDir("ShineSave");
            if (f != null) {
                saveDir = ShineUIHelper$FileUtils.toDirPath(f.getAbsolutePath());
            }
        }
    }

    /**
     * Checks without locking first, then again under the class lock, so only one manager and one
     * handler thread are ever created.
     */
    public static SnsShareManager getInstance() {
        if (instance == null) {
            synchronized (SnsShareManager.class) {
                if (instance == null) {
                    instance = new SnsShareManager();
                }
            }
        }
        return instance;
    }

    public static String getShareDir() {
        initShareDir();
        return shareDir;
    }

    public static String getSynthesisDir() {
        initSynthesisDir();
        return synthesisDir;
    }

    /**
     * Does nothing if no instance has been created yet; otherwise cleanup runs as step 9 after any
     * steps already queued.
     */
    public static synchronized void clearTempFiles() {
        synchronized (SnsShareManager.class) {
            if (instance != null) {
                instance.handler.sendEmptyMessage(9);
            }
        }
    }

    /**
     * Requests missing a share or a listener are rejected with false. A true result means only
     * that the request was queued, not that it was shared.
     */
    public final boolean sharePlain(SnsShareRequestPlain request) {
        if (request.share == null || request.listener == null) {
            return false;
        }
        Message message = this.handler.obtainMessage(2);
        message.obj = request;
        this.handler.sendMessage(message);
        return true;
    }

    public static SnsShareEvent getEvent() {
        return event;
    }

    public static void setEvent(SnsShareEvent value) {
        event = value;
    }
}
