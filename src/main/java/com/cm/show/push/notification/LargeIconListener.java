/*
 * Image-load callback for notifyWithCoverImage that posts as soon as the load finishes, unlike
 * CoverImageListener, which waits on the face data manager. Either outcome sets a large icon on
 * the builder and then calls notifyIfLoggedIn, so a failed download still shows the notification,
 * just with the app icon.
 */
package com.cm.show.push.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.application.ShowApplication;
import com.cmcm.shine.R;

final class LargeIconListener implements LoaderListener<Bitmap> {
    final NotificationCompat.Builder builder;
    final PendingIntent contentIntent;
    final Context context;
    final int notificationId;

    LargeIconListener(NotificationCompat.Builder builder, PendingIntent contentIntent,
                      Context context, int notificationId) {
        this.builder = builder;
        this.contentIntent = contentIntent;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> info) {
        // The bitmap must be on the builder before posting, because notifyIfLoggedIn builds the
        // Notification from the builder at that moment.
        builder.setLargeIcon(info.result);
        NotificationHelper.notifyIfLoggedIn(builder, contentIntent, context, notificationId);
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> info, Exception e) {
        builder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
        NotificationHelper.notifyIfLoggedIn(builder, contentIntent, context, notificationId);
    }
}
