/*
 * Runs one MP4 download request on a pool thread: a request that is not ready is skipped, a
 * cancelled or already finished one is reported through its observer, and any other starts
 * downloading.
 */
package com.cm.show.ui.download;

import com.cm.show.ui.download.request.MP4DownloadRequest;

final class HttpDownloadTask implements Runnable {
	final HttpDownloadThread downloadThread;
	private MP4DownloadRequest request;

	public HttpDownloadTask(HttpDownloadThread downloadThread,
			MP4DownloadRequest mp4DownloadRequest) {
		this.downloadThread = downloadThread;
		this.request = mp4DownloadRequest;
	}

	public final void run() {
		if (this.request == null || !this.request.isReady()) {
			return;
		}
		boolean cancelled = this.request.downloader == null
				|| this.request.downloader.isCancelled();
		if (cancelled) {
			this.request.getObserver().onStateChanged(3, 1002, 0);
		} else if (this.request.isDownloaded()) {
			this.request.getObserver().onStateChanged(3, 1000, 0);
		} else {
			this.request.startDownload();
		}
		// Clearing the request makes a second run return at once.
		this.request = null;
	}
}
