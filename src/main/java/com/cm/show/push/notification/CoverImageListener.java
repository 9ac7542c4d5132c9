/*
 * Image-load callback for notifyWithCreatorAndImage that fills in the large icon and then defers
 * posting. Either outcome sets an icon on the shared builder, calls refresh on the FaceDataMgr
 * singleton and registers a cover listener that reads this object's fields. The notification is
 * therefore posted only when that listener's onCoverReady runs.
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
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cmcm.shine.R;

final class CoverImageListener implements LoaderListener<Bitmap> {
    final NotificationCompat.Builder builder;
    final PendingIntent contentIntent;
    final Context context;
    final int notificationId;

    CoverImageListener(NotificationCompat.Builder builder, PendingIntent contentIntent,
                       Context context, int notificationId) {
        this.builder = builder;
        this.contentIntent = contentIntent;
        this.context = context;
        this.notificationId = notificationId;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> request) {
        builder.setLargeIcon(request.result);
        FaceDataMgr mgr = FaceDataMgr.getInstance();
        mgr.refresh();
        // Assigning the field replaces any listener set on the manager before, so only this
        // object's fields are used when the cover callback fires.
        mgr.coverListener = new CoverSuccessListener(this);
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> request, Exception e) {
        // On failure the bundled app icon stands in for the remote image, and posting still goes
        // ahead through the cover callback.
        builder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
        FaceDataMgr mgr = FaceDataMgr.getInstance();
        mgr.refresh();
        mgr.coverListener = new CoverFailListener(this);
    }
}
