package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.photo.camera.utils.UnzipCallBack;

/**
 * Reports the unzip result to the observer's listener: status 0 on success, 3 on failure, both at
 * progress 100, and nothing without a listener.
 */
final class UnzipForwardCallback implements UnzipCallBack {
    final FaceZipDownloadObserver observer;

    UnzipForwardCallback(FaceZipDownloadObserver o) {
        super();
        observer = o;
    }

    @Override
    public final void onSuccess() {
        if(observer.listener != null) {
            observer.listener.onStatusChanged(0, 100);
        }
    }

    @Override
    public final void onFailure() {
        if(observer.listener != null) {
            observer.listener.onStatusChanged(3, 100);
        }
    }
}
