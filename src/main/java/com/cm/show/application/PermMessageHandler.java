/*
 * Handler on a given Looper for PermService messages that carry an Intent in obj. what values 1, 2
 * and 3 call reportActiveInfo, saveInfocCache with the intent, and flushInfocCache. The intent's
 * extras can then schedule the same message again on the service's serviceHandler.
 */
package com.cm.show.application;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PermMessageHandler extends Handler {
    final PermService service;

    public PermMessageHandler(PermService permService, Looper looper) {
        super(looper);
        this.service = permService;
    }

    @Override
    public final void handleMessage(Message message) {
        // Messages without an obj are skipped entirely, including the repeat step; any other what
        // value skips dispatch but can still repeat.
        if (message.obj != null) {
            Intent intent = (Intent) message.obj;
            switch (message.what) {
                case 1:
                    PermService.reportActiveInfo();
                    break;
                case 2:
                    PermService.saveInfocCache(intent);
                    break;
                case 3:
                    PermService.flushInfocCache();
                    break;
            }
            // Re-post the same message when a repeat interval was requested
            boolean booleanExtra = intent.getBooleanExtra("MSG_REPEAT", false);
            // The interval is an int extra in milliseconds. A missing or non-positive value, or
            // MSG_REPEAT false, ends the cycle. Example: MSG_REPEAT true with 60000 re-sends the
            // same what, arg1 and Intent after one minute, so the message keeps repeating.
            long intExtra = (long) intent.getIntExtra("MSG_REPEAT_INTERVAL", 0);
            if (booleanExtra && intExtra > 0) {
                Message obtainMessage = this.service.serviceHandler.obtainMessage(message.what);
                obtainMessage.arg1 = message.arg1;
                obtainMessage.obj = message.obj;
                this.service.serviceHandler.sendMessageDelayed(obtainMessage, intExtra);
            }
        }
    }
}
