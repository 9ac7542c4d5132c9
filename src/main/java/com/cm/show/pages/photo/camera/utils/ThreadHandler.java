/*
 * Handler bound to the given Looper's thread that keeps a reference to its CameraThreadHelper.
 */
package com.cm.show.pages.photo.camera.utils;

import android.os.Handler;
import android.os.Looper;

final class ThreadHandler extends Handler {
    final CameraThreadHelper helper;

    ThreadHandler(CameraThreadHelper helper, Looper looper) {
        super(looper);
        this.helper = helper;
    }
}
