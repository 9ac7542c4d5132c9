/*
 * Image-load callback for IM notifications started by notifyFromIntentList. Success passes the
 * downloaded avatar to showNotifyData; failure passes null, so the IM layout is shown with the
 * avatar view unset and the notification is still posted.
 */
package com.cm.show.push.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.push.notification.data.NotifyBaseData;

import java.util.List;

final class NotifyImageListener implements LoaderListener<Bitmap> {
    final String url;
    final Context context;
    /**
     * Raw List of intents in back-stack order, passed unchanged to showNotifyData.
     */
    final List intents;
    final NotifyBaseData data;

    NotifyImageListener(String url, Context context, List intents, NotifyBaseData data) {
        this.url = url;
        this.context = context;
        this.intents = intents;
        this.data = data;
    }

    @Override
    public final void onLoadSuccess(KLoadContext<Bitmap> loadInfo) {
        NotificationHelper.showNotifyData(context, intents, data, loadInfo.result);
    }

    @Override
    public final void onLoadFail(KLoadContext<Bitmap> loadInfo, Exception e) {
        NotificationHelper.showNotifyData(context, intents, data, null);
    }
}
