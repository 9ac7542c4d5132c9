/*
 * Stand-in for the GCM client library's GCMBaseIntentService (com.google.android.gcm, repackaged
 * as com.cmcm.push.gcm.sdk): turns the REGISTRATION and RECEIVE intents GCM delivers into the
 * onRegistered / onUnregistered / onMessage callbacks.
 */
package com.cmcm.push.gcm.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String name) {
        super(name);
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    /**
     * True lets the library retry.
     */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        String action = intent.getAction();
        if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
            String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
            // A registration error does nothing here; the client library reports it to onError or
            // retries.
            if (regId != null) {
                GCMRegistrar.setRegistrationId(context, regId);
                onRegistered(context, regId);
            } else if (intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED) != null) {
                String oldRegId = GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, oldRegId);
            }
        } else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
            // Deleted-messages notices are dropped; the client library passes their count to
            // onDeletedMessages.
            if (!"deleted_messages".equals(intent.getStringExtra("message_type"))) {
                onMessage(context, intent);
            }
        }
    }
}
