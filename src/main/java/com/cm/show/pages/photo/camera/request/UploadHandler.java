/*
 * Handler bound to the given Looper's thread that keeps a reference to its FileUploader.
 */
package com.cm.show.pages.photo.camera.request;

import android.os.Handler;
import android.os.Looper;

final class UploadHandler extends Handler {
    final FileUploader uploader;

    UploadHandler(FileUploader uploader, Looper looper) {
        super(looper);
        this.uploader = uploader;
    }
}
