/*
 * A TextureView that plays an MP4 from a local path or an http URL, measured to the video's aspect
 * ratio. Remote URLs play from a cache file named by the URL's MD5 when that file exists.
 * Otherwise the view joins the shared DownloadMp4 for that URL. Both the task's callback and the
 * success broadcast lead to onResult, which loads the cached file. play(), pause() and release()
 * map to player states, and release(), which also runs on detach, unregisters the receiver and
 * leaves the download.
 */
package com.cm.show.pages.uicomm;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TextureView;

import com.cm.common.io.FileUtils;
import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;

/**
 * mp4 播放器
 */
public class Mp4Viewer extends TextureView implements DownloadMp4$DownMp4Listener {

    private int videoWidth;
    private int videoHeight;

    private SurfaceTextureListener surfaceListener = new SurfaceListener(this);

    Mp4Player player;
    /**
     * Guards against a second unregisterReceiver, which Context rejects with an exception.
     */
    private boolean receiverRegistered = false;
    /**
     * Outside listener that receives download results after the view has handled them.
     */
    private DownloadMp4$DownMp4Listener downloadListener;
    /**
     * The remote URL this view is waiting on; onResult ignores results for any other URL.
     */
    private String pendingUrl;
    private DownloadMp4 downloadTask;
    private Mp4Viewer$DownSuccessBroadcastReceiver successReceiver;

    public Mp4Viewer(Context context) {
        super(context);
        init();
    }

    public Mp4Viewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Mp4Viewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.successReceiver = new Mp4Viewer$DownSuccessBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DownSuccessBroadcastReceiver_ACTION");
        // Registered once per view on the view's context; release() undoes it.
        this.getContext().registerReceiver(successReceiver, intentFilter);
        receiverRegistered = true;

        player = new Mp4Player(this.getContext());
        this.setSurfaceTextureListener(surfaceListener);
        this.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        setFocusable(false);
    }

    public final boolean setVideoUrl(String videourl) {
        if (TextUtils.isEmpty(videourl)) {
            return false;
        }
        // The prefix check covers only two spellings, so http, https, HTTP and HTTPS take this
        // branch but Http does not.
        if (videourl.startsWith("http") || videourl.startsWith("HTTP")) {
            this.pendingUrl = videourl;
            // The cache path is the MP4 directory plus the URL's MD5, the same name DownloadMp4
            // uses for filePath.
            boolean isExist = FileUtils.exists(getCachePath(videourl));
            if (isExist) {
                player.setDataSource(getCachePath(videourl));
            } else {
                if (downloadTask != null) {
                    // obtain() shares one task per URL, so this viewer only leaves it; the
                    // download stops once no listener is left.
                    downloadTask.cancel(this);
                }
                downloadTask = DownloadMp4.obtain(videourl);
                downloadTask.addListener(this);
                // submit() ignores a task whose URL is already queued, so joining a running
                // download does not start it twice.
                Mp4DownThreadPool.getInstance().submit(downloadTask);
            }
        } else {
            // A local path is not awaited, so any late download result is ignored.
            this.pendingUrl = null;
            player.setDataSource(videourl);
        }
        return true;
    }

    private static String getCachePath(String videoUrl) {
        return ShowApplication.getInstance().getMp4Dir() + Md5Util.md5OfString(videoUrl);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no video size known yet, getDefaultSize falls back to the size from the measure
        // spec.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if ((this.videoWidth > 0) && (this.videoHeight > 0)) {
            // Shrinks one side to keep the aspect ratio. A 1920x1080 video in a 1000x1000 box
            // gives 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 = 562.
            if (this.videoWidth * height > width * this.videoHeight) {
                height = width * this.videoHeight / this.videoWidth;
            } else if (this.videoWidth * height < width * this.videoHeight) {
                width = height * this.videoWidth / this.videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public final void play() {
        this.player.setState(3);
    }

    public final void pause() {
        this.player.setState(4);
    }

    public final void release() {
        // Sets state 7, then unregisters the receiver at most once and leaves any download, which
        // stops unless another listener shares it.
        this.player.setState(7);
        if (receiverRegistered) {
            getContext().unregisterReceiver(successReceiver);
            receiverRegistered = false;
        }
        if (downloadTask != null) {
            downloadTask.cancel(this);
            downloadTask = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.release();
    }

    public void setSupportAudio(boolean isSupport) {
        this.player.audioEnabled = isSupport;
    }

    public final void setVolume(float left, float right) {
        // 音量限制在 0.0 ~ 1.0
        if (left < 0.0F) {
            player.leftVolume = 0.0F;
        } else if (left > 1.0F) {
            player.leftVolume = 1.0F;
        } else {
            player.leftVolume = left;
        }
        if (right < 0.0F) {
            player.rightVolume = 0.0F;
        } else if (right > 1.0F) {
            player.rightVolume = 1.0F;
        } else {
            player.rightVolume = right;
        }
        // The clamped values stay on the player even if MediaPlayer rejects the call, because the
        // exception is swallowed.
        if (player.mediaPlayer != null) {
            try {
                player.mediaPlayer.setVolume(player.leftVolume, player.rightVolume);
            } catch (Exception ignored) {
            }
        }
    }

    public void setMp4StateListener(Mp4Player$Mp4StateListener listener) {
        this.player.stateListener = listener;
    }

    public void setDownloadListener(DownloadMp4$DownMp4Listener listener) {
        this.downloadListener = listener;
    }

    @Override
    public final void onProgress(int bytesReceived, int contentLength) {
    }

    @Override
    public final void onResult(boolean success, String url) {
        if (TextUtils.isEmpty(url)) return;
        // Needs a pending remote URL; the match below ignores case.
        if (TextUtils.isEmpty(this.pendingUrl))
            return;
        if (!url.equalsIgnoreCase(this.pendingUrl)) {
            return;
        }
        if (success) {
            // Loads the cache file named after the URL through setVideoUrl.
            setVideoUrl(getCachePath(pendingUrl));
        }
        // The outside listener hears both successes and failures, but only for the awaited URL.
        if (this.downloadListener != null)
            this.downloadListener.onResult(success, url);
    }

}
