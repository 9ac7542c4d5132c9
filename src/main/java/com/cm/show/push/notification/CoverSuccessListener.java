/*
 * Cover-ready callback registered after the remote large icon loaded; the icon is already on the
 * parent's builder, so it only posts through notifyIfLoggedIn using the parent's fields.
 */
package com.cm.show.push.notification;

import com.cm.show.pages.photo.camera.face.FaceDataMgr$IDownloadCoverListener;

final class CoverSuccessListener implements FaceDataMgr$IDownloadCoverListener {
    final CoverImageListener parent;

    CoverSuccessListener(CoverImageListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onCoverReady() {
        NotificationHelper.notifyIfLoggedIn(parent.builder, parent.contentIntent, parent.context, parent.notificationId);
    }
}
