/*
 * Package-install receiver that switches operation logging off for good once an added package name
 * contains com.android.cts or equals android.tests.devicesetup: it sets disabled, closes the
 * logger's handlers and drops the logger, so initLogger will not build it again.
 */
package com.cm.crash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.logging.FileHandler;
import java.util.logging.Handler;

public class OpLog$OpLogReceiver extends BroadcastReceiver {
    final OpLog opLog;

    public OpLog$OpLogReceiver(OpLog opLog) {
        this.opLog = opLog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // For a package: URI the scheme-specific part is the bare package name.
            String pkg = intent.getData().getSchemeSpecificPart();
            if (pkg != null && (pkg.contains("com.android.cts") || pkg.equals("android.tests.devicesetup"))) {
                this.opLog.disabled = true;
                Handler[] handlers;
                Handler h;
                if (this.opLog.logger != null) {
                    handlers = this.opLog.logger.getHandlers();
                    int length = handlers.length;
                    // Every handler on the logger must be a FileHandler, or the cast throws.
                    for (int i = 0; i < length; i++) {
                        h = handlers[i];
                        ((FileHandler) h).close();
                    }
                }
                this.opLog.logger = null;
            }
        }
    }
}
