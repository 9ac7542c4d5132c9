/*
 * A list-sized header view that shows a webp preview through an InstrumentedDraweeView and, once
 * an mp4 file exists locally, plays it in an Mp4Viewer. Callers set the urls with setMediaUrls,
 * then call loadWebp and startMp4Download. A download either finds a cached file and reports
 * success at once, or is queued on HttpDownloadThread with VideoDownloadObserver reporting back.
 * onMp4DownloadResult switches to playback on success, or leaves the progress bar in a retry state
 * on failure. Flags stop the webp bind and the mp4 request from starting twice, and detaching
 * pauses and releases the player.
 */
package com.cm.show.pages.detail.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.cm.show.pages.uicomm.Mp4Viewer;
import com.cm.show.ui.component.ShineCircleProgressBar;
import com.cm.show.ui.download.HttpDownloadThread;
import com.cm.show.ui.download.request.MP4DownloadRequest;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

/**
 * 视频容器, 展示webp图片和mp4视频资源
 */
public final class DetailVideoContainer extends FrameLayout {

    private String webpImageUrl;

    private String webpImageId;

    private String mp4Url;

    private String mp4FileName;

    private String mp4LocalUrl;

    // 1: 成功, 2: 失败, 3: 初始状态
    private int mp4LoadState = 3;

    private Mp4Viewer mp4View;

    /**
     * Shows download progress; a click on it goes to DetailVideoClickListener.
     */
    ShineCircleProgressBar progressBar;

    private MP4DownloadRequest mp4Request;

    /**
     * Milliseconds from loadStartMillis to the download result. It stays 0 until a result arrives
     * while loadStartMillis is set.
     */
    private long mp4DownloadMillis;

    public boolean audioDisabled;

    /**
     * True while a download is queued. It is cleared on failure so retryMp4Download can queue
     * again.
     */
    private boolean mp4Requested;

    /**
     * Tracks player state so that play and pause are not called twice in a row.
     */
    private boolean mp4Playing;

    InstrumentedDraweeView webpView;

    /**
     * Starts at 3 and is read as a string by getWebpLoadState.
     */
    int webpLoadState = 3;

    /**
     * Set once a webp bind starts, so later loadWebp calls do nothing.
     */
    private boolean webpBound;

    DetailVideoContainer$VideoContainerListener videoContainerListener;

    /**
     * Uptime at which loading started, where 0 means unknown. It is not set in this class, and
     * each download result resets it to 0.
     */
    long loadStartMillis;

    public DetailVideoContainer(Context context, int color) {
        super(context);

        View.inflate(getContext(), R.layout.detail_header_video, this);

        setBackgroundColor(color);

        webpView = (InstrumentedDraweeView) findViewById(R.id.detail_header_webp_view);
        mp4View = (Mp4Viewer) findViewById(R.id.detail_header_mp4_view);
        // Audio support is turned on, then setAudioDisable(false) sets both channels to 0.5.
        mp4View.setSupportAudio(true);
        setAudioDisable(false);
        progressBar = (ShineCircleProgressBar) findViewById(R.id.mp4ProgressBar);
        progressBar.setOnClickListener(new DetailVideoClickListener(this));

        // AbsListView layout params let the container sit directly in a list view, at full width
        // and as tall as its content.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void setVideoContainerListener(DetailVideoContainer$VideoContainerListener listener) {
        videoContainerListener = listener;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pausing first clears mp4Playing before the player is released.
        pauseMp4();
        mp4View.release();
    }

    public final void loadWebp() {
        if (webpBound) {
            return;
        }

        if (TextUtils.isEmpty(webpImageUrl)) {
            return;
        }

        // Set before binding, so a repeated call during the load does not bind again.
        webpBound = true;

        webpView.bind(webpImageUrl, webpImageId, new DetailVideoPerfListener(this), true);
    }

    public final void startMp4Download() {
        if (mp4Requested) {
            return;
        }

        if (TextUtils.isEmpty(mp4Url)) {
            return;
        }

        if (TextUtils.isEmpty(mp4FileName)) {
            return;
        }

        MP4DownloadRequest mp4DownloadRequest = new MP4DownloadRequest();
        mp4DownloadRequest.setPriority((byte) 2);
        mp4DownloadRequest.setCacheName(mp4FileName);
        mp4DownloadRequest.setUrl(mp4Url);
        // A cached file skips the queue: success is reported at once with its path, and the
        // unqueued request is reset. mp4Requested stays false on this path, so a later call checks
        // the cache again.
        if (mp4DownloadRequest.isDownloaded()) {
            // 1000 表示下载成功
            onMp4DownloadResult(1000, mp4DownloadRequest.getFilePath());
            mp4DownloadRequest.reset();
            return;
        }

        VideoDownloadObserver observer = new VideoDownloadObserver(this);
        observer.mp4Request = mp4DownloadRequest;
        mp4DownloadRequest.setObserver(observer);

        // Only a queued request is kept in mp4Request, so releaseMp4Request can cancel it. The bar
        // is set to status 1 and shown.
        if (HttpDownloadThread.getInstance().enqueue(mp4DownloadRequest)) {
            mp4Requested = true;
            mp4Request = mp4DownloadRequest;

            progressBar.setStatus((byte) 1);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // 1001 表示下载失败
            onMp4DownloadResult(1001, null);
            mp4DownloadRequest.reset();
        }
    }

    public final void retryMp4Download() {
        startMp4Download();
    }

    protected final void onMp4DownloadResult(int state, String filePath) {
        // Example: a start at uptime 10000 and a result at 12500 give 2500 ms. With
        // loadStartMillis at 0 the earlier value is kept.
        if (loadStartMillis > 0) {
            mp4DownloadMillis = (SystemClock.uptimeMillis() - loadStartMillis);
        }
        loadStartMillis = 0;
        // A success code with an empty path is handled as a failure.
        if (1000 == state && !TextUtils.isEmpty(filePath)) {
            mp4LoadState = 1;
            mp4LocalUrl = filePath;

            mp4View.setVisibility(View.VISIBLE);
            mp4View.setVideoUrl(mp4LocalUrl);
            mp4View.setMp4StateListener(new DetailVideoMp4StateListener(this));
            playMp4();

            progressBar.setVisibility(View.GONE);
        } else {
            // On failure the bar shows status 2 at zero progress, and clearing mp4Requested lets
            // retryMp4Download queue a new request.
            mp4LoadState = 2;
            progressBar.setProgress(0.0F);
            progressBar.setStatus((byte) 2);
            mp4Requested = false;
        }
    }

    public final Mp4Viewer getMp4View() {
        return mp4View;
    }

    public final String getMP4LocalURL() {
        return mp4LocalUrl;
    }

    public final long getMP4DownloadMillis() {
        // Returns the final duration if one is known, otherwise the time elapsed since
        // loadStartMillis, otherwise 0.
        if (mp4DownloadMillis > 0) {
            return mp4DownloadMillis;
        } else if (loadStartMillis > 0) {
            return (SystemClock.uptimeMillis() - loadStartMillis);
        }

        return 0;
    }

    /**
     * mp4Requested is not cleared here, so startMp4Download still returns early afterwards.
     */
    public final void releaseMp4Request() {
        mp4View.release();
        if (mp4Request != null) {
            mp4Request.cancelDownload();
            mp4Request = null;
        }
    }

    public final String getMp4LoadState() {
        return String.valueOf(mp4LoadState);
    }

    public final void pauseMp4() {
        // Both play and pause need a local file path, so they do nothing before a successful
        // download.
        if (mp4Playing && !TextUtils.isEmpty(mp4LocalUrl)) {
            mp4View.pause();
            mp4Playing = false;
        }
    }

    public final void playMp4() {
        if (!mp4Playing && !TextUtils.isEmpty(mp4LocalUrl)) {
            mp4Playing = true;
            mp4View.play();
        }
    }

    public final void setAudioDisable(boolean disable) {
        audioDisabled = disable;

        // Disabled audio means volume 0 on both channels; otherwise each channel gets 0.5.
        final float volume = audioDisabled ? 0 : 0.5f;
        mp4View.setVolume(volume, volume);
    }

    public final void setVolume(float leftVolume, float rightVolume) {
        // Ignored while audio is disabled, so a muted player stays at 0.
        if (!audioDisabled) {
            mp4View.setVolume(leftVolume, rightVolume);
        }
    }

    /**
     * Only stores the values. loadWebp and startMp4Download read them and return early when the
     * ones they need are empty.
     */
    public final void setMediaUrls(String webpId, String webpUrl, String mp4Url, String mp4FileName) {
        this.webpImageId = webpId;
        this.webpImageUrl = webpUrl;
        this.mp4Url = mp4Url;
        this.mp4FileName = mp4FileName;
    }

    public final InstrumentedDraweeView getWebpView() {
        return webpView;
    }

    public final String getWebpLoadState() {
        return String.valueOf(webpLoadState);
    }
}
