/*
 * Runs one file upload on whatever thread executes it, pausing when the device reports no network
 * and trying again after an HttpException.
 */
package com.cm.show.pages.photo.camera.request;

import android.os.SystemClock;

import com.cm.common.http.HttpException;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.utils.NetworkUtil;

import java.util.Map;

/**
 * Uploads one file with at most two attempts. The second attempt passes retry=true to
 * FileUploader.doUpload so the uploader can tell it apart from the first.
 */
final class UploadRetryRunnable implements Runnable {
    final String filePath;
    final Map params;
    final Map files;
    final FileUploader$FileUploadListener listener;

    final Map headers;

    UploadRetryRunnable(String filePath, Map params, Map files, FileUploader$FileUploadListener listener, Map headers) {
        this.filePath = filePath;
        this.params = params;
        this.files = files;
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public final void run() {
        // Starts false so the first doUpload call is marked as an initial attempt; only a failed
        // attempt flips it.
        boolean retry = false;
        for (int i = 0; i < 2; i++) {
            // When offline the attempt is delayed 2000 ms once and then made anyway; the network
            // is not checked again after the sleep.
            if (!NetworkUtil.isNetworkAvailable(ShowApplication
                    .getContext())) {
                SystemClock.sleep(2000);
            }
            try {
                FileUploader.doUpload(retry, filePath, params, files, listener, this.headers);
                // Reaching here means doUpload returned without an HttpException, so no further
                // attempt is made.
                break;
            } catch (HttpException e) {
                e.printStackTrace();
                // Both branches move on to the next pass; the bound of 2 on i ends the loop after
                // the second failure.
                if (!retry) {
                    retry = true;
                    continue;
                } else {
                    continue;
                }
            }
        }
    }
}
