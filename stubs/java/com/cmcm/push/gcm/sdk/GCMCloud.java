/*
 * Stand-in for Google's side of GCM (the cloud service and the device's Google services), which
 * this machine cannot reach. It hands out a registration id per app and sender and delivers
 * messages as GCM does: a REGISTRATION or RECEIVE broadcast to the app's GCM receiver.
 */
package com.cmcm.push.gcm.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class GCMCloud {

    private static final String STORE = "gcm_cloud_standin";

    private GCMCloud() {
    }

    /**
     * Issues the registration id of this app and sender (the same one on every call) and sends it
     * back as GCM does, after the caller returns.
     */
    static void register(final Context context, final String senderId) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SharedPreferences store = appContext.getSharedPreferences(STORE, Context.MODE_PRIVATE);
                String key = appContext.getPackageName() + ":" + senderId;
                String regId = store.getString(key, null);
                if (regId == null) {
                    regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
                    store.edit().putString(key, regId).commit();
                }
                Intent intent = new Intent(GCMRegistrar.ACTION_REGISTRATION);
                intent.putExtra(GCMRegistrar.EXTRA_REGISTRATION_ID, regId);
                deliver(appContext, intent);
            }
        });
    }

    /**
     * Delivers a message to the app as GCM does: a RECEIVE broadcast carrying the message's data
     * as extras (the push library reads its "msg" extra).
     */
    public static void deliverMessage(Context context, Bundle data) {
        Intent intent = new Intent(GCMRegistrar.ACTION_RECEIVE);
        if (data != null) {
            intent.putExtras(data);
        }
        deliver(context, intent);
    }

    private static void deliver(Context context, Intent intent) {
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
