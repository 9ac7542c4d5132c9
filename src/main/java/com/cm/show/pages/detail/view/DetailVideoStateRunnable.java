/*
 * Runnable that hands an mp4 download's result code and message to the container's
 * onMp4DownloadResult. The container's handling of the outcome therefore runs on whatever thread
 * executes this runnable.
 */
package com.cm.show.pages.detail.view;

/**mp4下载结果：UI部分*/
final class DetailVideoStateRunnable implements Runnable {
    final VideoDownloadObserver host;
    final DetailVideoContainer container;
    final int code;
    final String message;

    DetailVideoStateRunnable(VideoDownloadObserver videoDownloadObserver,
                             DetailVideoContainer detailVideoContainer, int resultCode, String resultMessage) {
        this.
        host = videoDownloadObserver;
        this.
        container = detailVideoContainer;
        this.
        code = resultCode;
        this.
        message = resultMessage;
    }

    @Override
    public final void run() {
        container.onMp4DownloadResult(code, message);
    }
}
