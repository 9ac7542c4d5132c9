/*
 * Runs the share pipeline as a state machine on the manager's background looper. Each message code
 * is one step, and each step posts the next code with the same request in obj. A video request
 * goes 1, then 3 if it needs downloading (finished by SnsShareDownloadListener), 4, 5 (watermark,
 * with a 90 s timeout posted as 7), 6, and then 8 to share or 10 to save. Code 2 shares plain text
 * and 9 clears temporary files. All steps run on one thread, so the started and finished flags
 * decide whether 6 or 7 moves a request on.
 */
package com.cm.show.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.media.process.util.SynthesisTool;
import com.cm.show.pages.uicomm.DownloadMp4;
import com.cm.show.pages.uicomm.Mp4DownThreadPool;
import com.cm.show.ui.ShineUIHelper$FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SnsShareManager$InnerHandler extends Handler {
	final SnsShareManager manager;

	public SnsShareManager$InnerHandler(SnsShareManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			// Route a request to download, watermark, share or save
			SnsShareRequest request = (SnsShareRequest) message.obj;
			// A remote source must be downloaded first; step 3 hands it to the download pool.
			if (request.needsDownload) {
				Message next = this.manager.handler.obtainMessage(3);
				next.obj = request;
				this.manager.handler.sendMessage(next);
				return;
			}
			// The source is already a local file, so it is used as the working path directly.
			request.localPath = request.source;
			// Later checks override earlier ones. submitted picks save (10) over share (8), and
			// watermarked false sends the request to step 4 whatever submitted is.
			int what = 8;
			if (request.submitted) {
				what = 10;
			}
			// Step 4 then skips its copy because needsDownload is false, and forwards straight to
			// 5.
			if (!request.watermarked) {
				what = 4;
			}
			Message next = this.manager.handler.obtainMessage(what);
			next.obj = request;
			this.manager.handler.sendMessage(next);
			return;
		}
		case 2: {
			// Share plain text
			SnsShareRequestPlain plainRequest = (SnsShareRequestPlain) message.obj;
			SnsShare share = plainRequest.share;
			SnsShare$AppType appType = share.appType;
			// No intent is started for Facebook; the listener alone is told FACEBOOK_FINISH.
			if (SnsShare$AppType.FACEBOOK == appType) {
				plainRequest.listener.onStateChanged(
						SnsShareRequest.State.FACEBOOK_FINISH,
						SnsShareRequest.Result.UNKNOWN, null);
				plainRequest.clear();
				return;
			}
			Intent intent = new Intent("android.intent.action.SEND");
			// A null or DEFAULT type leaves the intent unbound and wraps it in the system chooser.
			// Any other type pins it to that app's package.
			boolean useChooser = (appType == null) || (SnsShare$AppType.DEFAULT == appType);
			if (!useChooser) {
				intent.setPackage(share.getPackageName());
			}
			intent.setType("text/plain");
			String subject = share.subject;
			if (!TextUtils.isEmpty(subject)) {
				intent.putExtra("android.intent.extra.SUBJECT", subject);
			}
			String text = share.text;
			if (!TextUtils.isEmpty(text)) {
				intent.putExtra("android.intent.extra.TEXT", text);
			}
			Context context = ApplicationDelegate.getContext();
			if (useChooser) {
				intent = Intent.createChooser(intent, "");
			}
			// FLAG_ACTIVITY_NEW_TASK, needed because the activity is started from the application
			// context rather than an activity.
			intent.addFlags(268435456);
			SnsShareRequest.OnStateChangedListener listener = plainRequest.listener;
			try {
				context.startActivity(intent);
				// The result is UNKNOWN because launching the target app says nothing about
				// whether the user completed the share.
				listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.UNKNOWN, null);
			} catch (Exception e) {
				listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.FAILURE, null);
			} finally {
				// clear() runs in finally, so the request is released whether or not the launch
				// threw.
				plainRequest.clear();
			}
			return;
		}
		case 3: {
			// Download the source video
			SnsShareRequest request = (SnsShareRequest) message.obj;
			// A cancel before the download starts reports code 2 and ends the request.
			if (request.cancelled) {
				SnsShareReport.report(2);
				request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}
			// Timestamp for this step, set again in step 5 for watermarking.
			request.startTime = SystemClock.uptimeMillis();
			request.listener.onStateChanged(SnsShareRequest.State.DOWNLOAD_PROGRESS, null, 0.0F);
			String source = request.source;
			// The download runs on Mp4DownThreadPool. The listener holds the manager and request
			// so the pipeline can resume; this step posts nothing further itself.
			DownloadMp4 download = DownloadMp4.obtain(source);
			download.addListener(new SnsShareDownloadListener(this.manager, request, source));
			Mp4DownThreadPool.getInstance().submit(download);
			return;
		}
		case 4: {
			// Copy a downloaded video into the share directory before watermarking
			SnsShareRequest request = (SnsShareRequest) message.obj;
			String localPath = request.localPath;
			// Reached with no local file, for example after a failed download, which reports code
			// 8.
			if (TextUtils.isEmpty(localPath)) {
				SnsShareReport.report(8);
				request.listener.onStateChanged(
						SnsShareRequest.State.FINISH,
						SnsShareRequest.Result.FAILURE, null);
				request.reset();
				return;
			}
			// Only downloaded files are copied. A copy failure reports 9, while success tells the
			// listener DOWNLOAD_FINISH with the new path.
			if (request.needsDownload) {
				long now = System.currentTimeMillis();
				SnsShareManager.initShareDir();
				// The name is the share directory plus the millisecond clock plus .mp4.
				// initShareDir runs first in case the static initializer could not resolve the
				// directory.
				String sharePath = SnsShareManager.shareDir.concat(
						String.valueOf(now)).concat(".mp4");
				if (!ShineUIHelper$FileUtils.copyFile(localPath, sharePath)) {
					SnsShareReport.report(9);
					request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.FAILURE, null);
					request.reset();
					return;
				}
				request.localPath = sharePath;
				request.listener.onStateChanged(SnsShareRequest.State.DOWNLOAD_FINISH, SnsShareRequest.Result.SUCCESS, sharePath);
			}
			Message next = this.manager.handler.obtainMessage(5);
			next.obj = request;
			this.manager.handler.sendMessage(next);
			return;
		}
		case 5: {
			// Start watermarking, with a timeout message as fallback
			SnsShareRequest request = (SnsShareRequest) message.obj;
			if (request.cancelled) {
				SnsShareReport.report(2);
				request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}
			// The timeout is queued before synthesis starts. If no result clears it within 90000
			// ms (90 s), step 7 shares the unmarked file.
			Message timeout = this.manager.handler.obtainMessage(7);
			timeout.obj = request;
			this.manager.handler.sendMessageDelayed(timeout, 90000L);
			request.startTime = SystemClock.uptimeMillis();
			request.listener.onStateChanged(
					SnsShareRequest.State.WATERMARK_PROGRESS, null, 0.0F);
			String localPath = request.localPath;
			File file = new File(localPath);
			SnsShare$AppType appType = SnsShare$AppType.INSTAGRAM;
			// The synthesis listener gets the manager and request; step 6 later reads
			// request.resultPath and the error code in arg1.
			SynthesisTool.synthesize(file, new SnsShareSynthesisListener(this.manager, request));
			return;
		}
		case 6: {
			// Watermarking finished; arg1 carries the error code
			SnsShareRequest request = (SnsShareRequest) message.obj;
			int errorCode = message.arg1;
			// Invalid requests are dropped without any listener callback.
			if (!request.isValid()) {
				return;
			}
			if (request.cancelled) {
				SnsShareReport.report(2);
				request.listener.onStateChanged(
						SnsShareRequest.State.FINISH,
						SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}
			// finished is set only by the timeout step. In that case the request has already moved
			// on to sharing, and a late result is ignored.
			if (request.finished) {
				return;
			}
			// Removes every pending code-7 message on this handler, not only the one for this
			// request.
			this.manager.handler.removeMessages(7);
			String resultPath = request.resultPath;
			boolean hasResult = false;
			if (!TextUtils.isEmpty(resultPath)) {
				File resultFile = new File(resultPath);
				// A result counts only if it exists, is a regular file and is non-empty.
				hasResult = resultFile.exists() && resultFile.isFile() && resultFile.length() > 0L;
			}
			if (hasResult) {
				request.listener.onStateChanged(
						SnsShareRequest.State.WATERMARK_FINISH,
						SnsShareRequest.Result.SUCCESS, resultPath);
				// localPath changes only on success, so a failed watermark still shares or saves
				// the unmarked video.
				request.localPath = resultPath;
			} else {
				request.listener.onStateChanged(
						SnsShareRequest.State.WATERMARK_FINISH,
						SnsShareRequest.Result.FAILURE, errorCode);
				// The report code is offset by 1000; for example, error 3 reports 1003.
				SnsShareReport.report(1000 + errorCode);
			}
			// A timeout message that still runs finds started set and returns.
			request.started = true;
			if (request.submitted) {
				Message next = this.manager.handler.obtainMessage(10);
				next.obj = request;
				this.manager.handler.sendMessage(next);
				return;
			}
			Message next = this.manager.handler.obtainMessage(8);
			next.obj = request;
			this.manager.handler.sendMessage(next);
			return;
		}
		case 7: {
			// Watermarking timed out; share the unmarked video
			SnsShareRequest request = (SnsShareRequest) message.obj;
			// Skipped if the request was cancelled or if step 6 already handled the result.
			if (!request.isValid() || request.cancelled
					|| request.started) {
				return;
			}
			// Marks the request so that a late step 6 returns instead of sharing a second time;
			// code 11 records the timeout.
			request.finished = true;
			SnsShareReport.report(11);
			request.listener.onStateChanged(SnsShareRequest.State.WATERMARK_FINISH, SnsShareRequest.Result.FAILURE, null);
			// The timeout always continues to share step 8; the submitted flag is not consulted
			// here.
			Message next = this.manager.handler.obtainMessage(8);
			next.obj = request;
			this.manager.handler.sendMessage(next);
			return;
		}
		case 8: {
			// Share the video to the target app
			SnsShareRequest request = (SnsShareRequest) message.obj;
			if (request.cancelled) {
				SnsShareReport.report(2);
				request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}
			String videoPath = request.localPath;
			if (TextUtils.isEmpty(videoPath)) {
				SnsShareReport.report(15);
				request.listener.onStateChanged(
						SnsShareRequest.State.FINISH,
						SnsShareRequest.Result.FAILURE, null);
				request.reset();
				return;
			}

			// Files in private app storage are not readable by other apps
			if (videoPath.startsWith("/data/data/com.cmcm.shine/")) {
				// The copy goes to the share directory under a millisecond name; a copy failure
				// reports 16.
				long now = System.currentTimeMillis();
				SnsShareManager.initShareDir();
				String sharePath = SnsShareManager.shareDir.concat(
						String.valueOf(now)).concat(".mp4");
				if (!ShineUIHelper$FileUtils.copyFile(videoPath, sharePath)) {
					SnsShareReport.report(16);
					request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.FAILURE, null);
					request.reset();
					return;
				}
				videoPath = sharePath;
				request.localPath = sharePath;
			}
			SnsShare share = request.share;

			SnsShare$AppType appType = share.appType;
			// Facebook gets the path through FACEBOOK_FINISH SUCCESS and then FINISH UNKNOWN, and
			// no intent is launched here.
			if (SnsShare$AppType.FACEBOOK == appType) {
				SnsShareRequest.OnStateChangedListener listener = request.listener;

				listener.onStateChanged(
						SnsShareRequest.State.FACEBOOK_FINISH,
						SnsShareRequest.Result.SUCCESS,
						request.localPath);

				listener.onStateChanged(
						SnsShareRequest.State.FINISH,
						SnsShareRequest.Result.UNKNOWN, null);
				request.reset();
				return;
			}

			Intent intent = new Intent("android.intent.action.SEND");
			// Same chooser rule as plain text: null or DEFAULT goes through the chooser, and any
			// other type is pinned to its package.
			boolean useChooser = (appType == null) || (SnsShare$AppType.DEFAULT == appType);
			if (!useChooser) {
				intent.setPackage(share.getPackageName());
			}
			intent.setType("video/*");

			String subject = share.subject;
			if (!TextUtils.isEmpty(subject)) {
				intent.putExtra("android.intent.extra.SUBJECT", subject);
			}

			String text = share.text;
			if (!TextUtils.isEmpty(text)) {
				intent.putExtra("android.intent.extra.TEXT", text);
			}
			// LINE receives a media-store content URI. If adding to the store fails, an existing
			// media URI string is used instead. If neither exists, the share fails with code 12.
			if (SnsShare$AppType.LINE == appType) {
				Uri uri = ShineUIHelper$FileUtils.addToMediaStore(videoPath);
				if (uri == null) {
					String uriString = ShineUIHelper$FileUtils.getMediaUriString(videoPath);
					if (TextUtils.isEmpty(uriString)) {
						SnsShareReport.report(12);
						request.listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.FAILURE, null);
						request.reset();
						return;
					} else {
						intent.putExtra(
								"android.intent.extra.STREAM",
								Uri.parse(uriString));
					}
				} else {
					// Recorded so that step 9 can remove this media-store entry later.
					this.manager.pendingFiles.add(videoPath);
					intent.putExtra("android.intent.extra.STREAM", uri);
				}
			} else {
				// Every other target receives a file URI to the video.
				Uri uri = Uri.fromFile(new File(videoPath));
				intent.putExtra("android.intent.extra.STREAM", uri);
			}
			Context context = ApplicationDelegate.getContext();
			if (useChooser) {
				intent = Intent.createChooser(intent, "");
			}
			intent.addFlags(268435456);

			SnsShareRequest.OnStateChangedListener listener = request.listener;
			// Checked again because the copy and the media-store work above can take time, during
			// which the user may have cancelled.
			if (request.cancelled) {
				SnsShareReport.report(2);
				listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}

			boolean launched = false;
			try {
				context.startActivity(intent);
				listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.UNKNOWN, null);
				launched = true;
			} catch (Exception e) {
				SnsShareReport.report(13);
				listener.onStateChanged(SnsShareRequest.State.FINISH, SnsShareRequest.Result.FAILURE, null);
			} finally {
				// The request is reset on both outcomes; code 0 is reported only after a
				// successful launch, and code 13 after a failed one.
				request.reset();
			}

			if (launched) {
				SnsShareReport.report(0);
			}
			return;
		}
		case 9: {
			// Remove temporary media entries and directories
			if (!this.manager.pendingFiles.isEmpty()) {
				for (String path : this.manager.pendingFiles) {
					if (!TextUtils.isEmpty(path)) {
						ShineUIHelper$FileUtils.removeFromMediaStore(path);
					}
				}
				this.manager.pendingFiles.clear();
			}
			ShineUIHelper$FileUtils.clearDir(SnsShareManager.shareDir);
			ShineUIHelper$FileUtils.clearDir(SnsShareManager.synthesisDir);
			return;
		}
		case 10: {
			// Save the video to the public save directory
			SnsShareRequest request = (SnsShareRequest) message.obj;
			// Save outcomes use the SAVE state instead of FINISH, including cancel and failure.
			if (request.cancelled) {
				SnsShareReport.report(2);
				request.listener.onStateChanged(
						SnsShareRequest.State.SAVE,
						SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}

			String videoPath = request.localPath;
			if (TextUtils.isEmpty(videoPath)) {
				SnsShareReport.report(15);
				request.listener.onStateChanged(
						SnsShareRequest.State.SAVE,
						SnsShareRequest.Result.FAILURE, null);
				request.reset();
				return;
			}

			// Files under the private path are copied to the share directory first, as in step 8;
			// failure reports 16.
			if (videoPath.startsWith("/data/data/com.cmcm.shine/")) {
				long now = System.currentTimeMillis();
				SnsShareManager.initShareDir();
				String sharePath = SnsShareManager.shareDir.concat(
						String.valueOf(now)).concat(".mp4");
				if (!ShineUIHelper$FileUtils.copyFile(videoPath, sharePath)) {
					SnsShareReport.report(16);
					request.listener.onStateChanged(
							SnsShareRequest.State.SAVE,
							SnsShareRequest.Result.FAILURE, null);
					request.reset();
					return;
				}
				videoPath = sharePath;
				request.localPath = sharePath;
			}

			SnsShareRequest.OnStateChangedListener listener = request.listener;
			if (request.cancelled) {
				SnsShareReport.report(2);
				listener.onStateChanged(
						SnsShareRequest.State.SAVE,
						SnsShareRequest.Result.CANCEL, null);
				request.reset();
				return;
			}
			boolean saved = false;
			try {
				// The saved file is named by local time to the second (year through seconds as 14
				// digits) and placed in the save directory.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");
				String timestamp = dateFormat.format(new Date());
				SnsShareManager.initSaveDir();
				String savePath = SnsShareManager.saveDir.concat(timestamp).concat(".mp4");
				if (ShineUIHelper$FileUtils.copyFile(videoPath, savePath)) {
					// Registers the saved copy with the media store. The return value is not
					// checked, unlike the LINE path in step 8.
					ShineUIHelper$FileUtils.addToMediaStore(savePath);
					listener.onStateChanged(
							SnsShareRequest.State.SAVE,
							SnsShareRequest.Result.SUCCESS, savePath);
					saved = true;
				} else {
					listener.onStateChanged(
							SnsShareRequest.State.SAVE,
							SnsShareRequest.Result.FAILURE, null);
					SnsShareReport.report(18);
				}
			} catch (Exception ex) {
				SnsShareReport.report(18);
				listener.onStateChanged(
						SnsShareRequest.State.SAVE,
						SnsShareRequest.Result.FAILURE, null);
			} finally {
				request.reset();
			}
			// Code 17 marks a successful save, reported after the reset; failures report 18.
			if (saved) {
				SnsShareReport.report(17);
			}
			return;
		}
		default:
			super.handleMessage(message);
			break;
		}
	}
}
