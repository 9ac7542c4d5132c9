/*
 * Base for a download request. It holds a source url, a destination path and an observer, set
 * through chained setters, and records its creation uptime. A request is ready only when url and
 * path are non-empty and an observer is set. reset clears those three fields, so isReady then
 * returns false.
 */
package com.cm.show.ui.download.request;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.show.pages.uicomm.Download$DownloadObserver;

public abstract class HttpDownloadRequest {
	protected final byte type;
	protected String url;
	protected String filePath;
	protected Download$DownloadObserver observer;
	protected final long createTime;

	public final class Type {
	}

	public HttpDownloadRequest() {
		this.type = 1;
		// Uptime in milliseconds, used by MP4DownloadRequest to give each request its own
		// temporary file name.
		this.createTime = SystemClock.uptimeMillis();
	}

	public void reset() {
		this.url = null;
		this.filePath = null;
		this.observer = null;
	}

	public boolean isReady() {
		return !TextUtils.isEmpty(this.url)
				&& !TextUtils.isEmpty(this.filePath) && this.observer != null;
	}

	public final byte getType() {
		return this.type;
	}

	public final HttpDownloadRequest setUrl(final String url) {
		this.url = url;
		return this;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final Download$DownloadObserver getObserver() {
		return this.observer;
	}

	public final HttpDownloadRequest setObserver(
			final Download$DownloadObserver observer) {
		this.observer = observer;
		return this;
	}

}
