/*
 * Receives mp4 download state changes for a DetailVideoContainer and forwards start, progress and
 * finish to it on the UI thread through small runnables. The container is held weakly. The
 * download is cancelled whenever the container, its context or its activity is gone or finishing.
 * After the finish state the observer resets the request and drops both references, so any later
 * callback returns early.
 */
package com.cm.show.pages.detail.view;

import android.app.Activity;
import android.content.Context;

import com.cm.show.pages.uicomm.Download$DownloadObserver;
import com.cm.show.ui.download.request.MP4DownloadRequest;

import java.lang.ref.WeakReference;

/**
 * MP4下载状态监听
 */
final class VideoDownloadObserver implements Download$DownloadObserver {

    private static final String tag = VideoDownloadObserver.class.getSimpleName();

    /**
     * Weak, so that a queued download does not keep the view and its activity alive.
     */
    private WeakReference<DetailVideoContainer> containerRef;

    /**
     * Set by the container right after construction; null means the observer has finished.
     */
    MP4DownloadRequest mp4Request;

    public VideoDownloadObserver(DetailVideoContainer container) {
        containerRef = new WeakReference<DetailVideoContainer>(container);
    }

    @Override
    public final void onStateChanged(int state, int errorCode, int progress) {
        if (mp4Request == null) {
            return;
        }

        if (containerRef == null) {
            mp4Request.cancelDownload();
            return;
        }

        DetailVideoContainer container = containerRef.get();
        if (container == null) {
            mp4Request.cancelDownload();
            return;
        }

        Context context = container.getContext();
        if (context == null) {
            mp4Request.cancelDownload();
            return;
        }

        // Only an Activity context can be used to reach the UI thread here, so any other context
        // cancels the download.
        if (!(context instanceof Activity)) {
            mp4Request.cancelDownload();
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            mp4Request.cancelDownload();
            return;
        }

        switch (state) {
            // 开始下载
            case 1:
                activity.runOnUiThread(new DetailVideoStartRunnable(this, container));
                break;
            // 下载进度
            case 2:
                // Both the callback's progress and the request's own getProgress value are handed
                // to the runnable.
                int totalProgress = mp4Request == null ? 0 : mp4Request.getProgress();
                activity.runOnUiThread(new DetailVideoProgressRunnable(this, container, progress, totalProgress));
                break;
            // 下载结束
            case 3:
                // The path is read before the request is reset below.
                String filePath = mp4Request.getFilePath();
                activity.runOnUiThread(new DetailVideoStateRunnable(this, container, errorCode, filePath));

                if (mp4Request != null) {
                    mp4Request.reset();
                    mp4Request = null;
                }
                // Dropping both references ends this observer's work; any later callback stops at
                // the null mp4Request check.
                containerRef.clear();
                containerRef = null;
                break;
            default:
                break;
        }
    }
}
