/*
 * Callback that posts a notification once the face data manager reports a cover as ready. It
 * carries the builder, tap intent, context and notification ID so that posting can happen later,
 * and the login check in notifyIfLoggedIn still applies at that moment.
 */
package com.cm.show.push.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.cm.show.pages.photo.camera.face.FaceDataMgr$IDownloadCoverListener;

final class CoverDownloadListener implements FaceDataMgr$IDownloadCoverListener {
    final NotificationCompat.Builder builder;
    final PendingIntent contentIntent;
    final Context context;
    final int notificationId;

    CoverDownloadListener(NotificationCompat.Builder builder, PendingIntent contentIntent,
                          Context context, int notificationId) {
        this.builder = builder;
        this.contentIntent = contentIntent;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public final void onCoverReady() {
        NotificationHelper.notifyIfLoggedIn(builder, contentIntent, context, notificationId);
    }
}
