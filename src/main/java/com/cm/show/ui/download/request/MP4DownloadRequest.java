/*
 * Describes one MP4 download into a shared cache directory. setCacheName derives the final file
 * and a temporary file from a key. Downloading, cancelling and progress are passed to the
 * request's HttpDownload. isReady adds the temporary path and the downloader to the base checks,
 * so setCacheName must succeed before a download can start.
 */
package com.cm.show.ui.download.request;

import android.text.TextUtils;

import com.cm.show.pages.uicomm.HttpDownload;
import com.cm.show.ui.ShineUIHelper$FileUtils;

import java.io.File;

public final class MP4DownloadRequest extends HttpDownloadRequest {
	private static String cacheDir;
	private String tempPath;
	public HttpDownload downloader;

	public static String getCacheDir() {
		return cacheDir;
	}

	static {
		// Resolved once, when the class loads; if no directory is found, cacheDir stays null and
		// setCacheName does nothing.
		final File dir = ShineUIHelper$FileUtils.getCacheDir("mp4_cache");
		if (dir != null) {
			cacheDir = ShineUIHelper$FileUtils.toDirPath(dir.getAbsolutePath());
		}
	}

	public MP4DownloadRequest() {
		this.downloader = new HttpDownload();
		this.downloader.connectTimeout = 20000;
		this.downloader.readTimeout = 60000;
	}

	@Override
	public final void reset() {
		// With the downloader cleared, this request can never become ready again.
		this.tempPath = null;
		this.downloader = null;
		super.reset();
	}

	@Override
	public final boolean isReady() {
		return super.isReady() && !TextUtils.isEmpty(this.tempPath)
				&& this.downloader != null;
	}

	public final void setPriority(final byte reportType) {
		if (this.downloader != null) {
			this.downloader.reportType = reportType;
		}
	}

	public final boolean startDownload() {
		return this.isReady()
				&& this.downloader.downloadInternal(this.observer, this.url,
						this.tempPath, this.filePath);
	}

	public final void cancelDownload() {
		if (this.downloader != null) {
			this.downloader.cancel();
		}
	}

	public final int getProgress() {
		return (this.downloader != null) ? this.downloader.contentLength : 0;
	}

	public final void setCacheName(final String s) {
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(cacheDir)) {
			return;
		}
		// For cacheDir D, name a and a request created at uptime 500: filePath is D + a.mp4 and
		// tempPath is D + a_tmp_500.mp4.
		final String concat = cacheDir.concat(s);
		this.filePath = concat.concat(".mp4");
		this.tempPath = concat.concat("_tmp_")
				.concat(String.valueOf(this.createTime)).concat(".mp4");
		if (this.downloader != null) {
			this.downloader.reportKey = s;
		}
	}

	/**
	 * A zero-length or missing file counts as not downloaded, so the download runs again.
	 */
	public final boolean isDownloaded() {
		return !TextUtils.isEmpty(this.filePath)
				&& new File(this.filePath).exists()
				&& new File(this.filePath).isFile()
				&& new File(this.filePath).length() > 0L;
	}
}
