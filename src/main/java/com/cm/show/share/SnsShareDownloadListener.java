/*
 * Takes the outcome of a video download for one share request and decides whether sharing can go
 * on. A cancel, a failed download, or a cached file that cannot be used each report a code, tell
 * the request's listener, and reset the request. A usable file is stored on the request and handed
 * to the manager's handler for the next step. Progress is passed on as a fraction only while the
 * request is not cancelled.
 */
package com.cm.show.share;

import android.os.Message;
import android.text.TextUtils;

import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.uicomm.DownloadMp4$DownMp4Listener;
import com.cm.show.share.SnsShareRequest.OnStateChangedListener;
import com.cm.show.share.SnsShareRequest.Result;
import com.cm.show.share.SnsShareRequest.State;

import java.io.File;

final class SnsShareDownloadListener implements DownloadMp4$DownMp4Listener {
    final SnsShareManager manager;
    final SnsShareRequest request;
    final String path;

    SnsShareDownloadListener(SnsShareManager manager, SnsShareRequest request, String path) {
        this.manager = manager;
        this.request = request;
        this.path = path;
    }

    @Override
    public final void onResult(boolean success, String filePath) {
        // Cancellation is checked before the success flag, so a download that ends after a cancel
        // still finishes as CANCEL, reported with code 2.
        if (request.cancelled) {
            SnsShareReport.report(2);
            request.listener.onStateChanged(State.FINISH, Result.CANCEL, null);
            request.reset();
            return;
        }

        if (!success) {
            SnsShareReport.report(7);
            // The listener is read into a local variable; reset clears request.listener, so the
            // reset has to come after both callbacks.
            OnStateChangedListener l = request.listener;
            l.onStateChanged(State.DOWNLOAD_FINISH, Result.FAILURE, null);
            l.onStateChanged(State.FINISH, Result.FAILURE, null);
            request.reset();
            return;
        }

        // The downloaded file is looked up through the cache path derived from the source path. An
        // empty result counts as a bad file without touching the file system.
        String fullPath = DetailHelper.getCacheFilePath(path);
        boolean badFile = TextUtils.isEmpty(fullPath);
        if (!badFile) {
            File file = new File(fullPath);
            badFile = !file.exists() || !file.isFile() || file.length() <= 0;// 0KB文件过来!
        }
        if (badFile) {
            SnsShareReport.report(14);
            OnStateChangedListener l = request.listener;
            l.onStateChanged(State.DOWNLOAD_FINISH, Result.FAILURE, null);
            l.onStateChanged(State.FINISH, Result.FAILURE, null);
            request.reset();
            return;
        }

        // Only a checked, non-empty file reaches this point, so a later step that reads localPath
        // gets an existing file.
        request.localPath = fullPath;

        // Message 4 carries the request to the manager's handler, so the next step runs on that
        // handler's thread and not inside this callback.
        Message msg = manager.handler.obtainMessage(4);
        msg.obj = request;
        manager.handler.sendMessage(msg);
    }

    @Override
    public final void onProgress(int total, int done) {
        if (!request.cancelled) {
            // The fraction is float division, so done 512 of total 2048 gives 0.25; a total of 0
            // gives Infinity or NaN rather than an exception.
            request.listener.onStateChanged(State.DOWNLOAD_PROGRESS, null, (1f * done) / total);
        }
    }
}
