/*
 * On device shutdown, closes every handler of the OpLog logger and drops the logger; disabled
 * stays false, so a later log call builds a new one.
 */
package com.cm.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.logging.FileHandler;
import java.util.logging.Handler;

public class OpLog$ShutdownReceiver extends BroadcastReceiver {
    final OpLog opLog;

    public OpLog$ShutdownReceiver(OpLog opLog) {
        this.opLog = opLog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.intent.action.ACTION_SHUTDOWN".equals(intent.getAction()) && this.opLog.logger != null) {
            // Handlers are cast to FileHandler, so any other handler type throws here.
            Handler[] handlers = this.opLog.logger.getHandlers();
            int length = handlers.length;
            for (int i = 0; i < length; i++) {
                ((FileHandler) handlers[i]).close();
            }
            this.opLog.logger = null;
        }
    }
}
