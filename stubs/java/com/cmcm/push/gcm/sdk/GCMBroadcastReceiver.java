/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm, repackaged
 * as com.cmcm.push.gcm.sdk): hands each intent GCM delivers to the push library's
 * GCMIntentService.
 */
package com.cmcm.push.gcm.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent service = new Intent(intent);
        service.setClassName(context, getGCMIntentServiceClassName(context));
        context.startService(service);
    }

    protected String getGCMIntentServiceClassName(Context context) {
        return "com.cmcm.push.gcm.GCMIntentService";
    }
}
