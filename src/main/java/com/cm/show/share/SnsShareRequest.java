package com.cm.show.share;

import android.text.TextUtils;

/**
 * @see SnsShareManager
 */
public final class SnsShareRequest {
    /**
     * Fields are package-private; code outside the package fills them through Builder.request.
     */
    SnsShare share;
    OnStateChangedListener listener;
    String source;

    boolean started;
    public boolean submitted;

    /**
     * volatile, so cancel and finish flags set on one thread are seen by the download and
     * synthesis callbacks.
     */
    public volatile boolean cancelled;
    volatile boolean finished;

    /**
     * 需要后台下载
     */
    boolean needsDownload;
    /**
     * The video is the already watermarked copy, so no new watermark is needed.
     */
    boolean watermarked;

    long startTime;

    String localPath;
    String resultPath;

    /**
     * data holds done/total as a float only for the *_PROGRESS states; the shown callers pass null
     * otherwise.
     */
    public static interface OnStateChangedListener {
        /**
         * @param data float(0.0f~1.0f) when status is progress;
         */
        public void onStateChanged(State state, Result result, Object data);
    }

    public static enum Result {
        UNKNOWN,
        SUCCESS,
        FAILURE,
        CANCEL,
    }

    public static enum State {
        // state 状态
        DOWNLOAD_PROGRESS,
        DOWNLOAD_FINISH,
        WATERMARK_PROGRESS,
        WATERMARK_FINISH,
        FINISH,

        FACEBOOK_FINISH,
        SAVE
    }

    public static final class Builder {
        public SnsShareRequest request;

        public Builder() {
            request = new SnsShareRequest();
        }

        /**
         * Hands the request out once and drops it, so a second build() returns null.
         */
        public final SnsShareRequest build() {
            SnsShareRequest r = request;
            request = null;
            return r;
        }
    }

    /**
     * The video: a URL when it is downloaded first (net), else a local path.
     */
    public static void setVideoUrl(SnsShareRequest request, String videoUrl) {
        request.source = videoUrl;
    }

    public static void setNet(SnsShareRequest request, boolean isNet) {
        request.needsDownload = isNet;
    }

    /**
     * Set once the shared copy was made: no new watermark is needed.
     */
    public static void setFacebookShared(SnsShareRequest request, boolean shared) {
        request.watermarked = shared;
    }

    public static void setCallback(SnsShareRequest request, OnStateChangedListener listener) {
        request.listener = listener;
    }

    public static void setShare(SnsShareRequest request, SnsShare share) {
        request.share = share;
    }

    /**
     * The video is saved to the gallery instead of shared.
     */
    public static void markSave(SnsShareRequest request) {
        request.submitted = true;
    }

    private SnsShareRequest() {

    }

    public final boolean isValid() {
        return share != null && listener != null && !TextUtils.isEmpty(source);
    }

    /**
     * Clears references only; started, submitted, cancelled, finished and the needs* flags keep
     * their values.
     */
    protected final void reset() {
        share = null;
        listener = null;
        source = null;

        localPath = null;
        resultPath = null;
    }

}
