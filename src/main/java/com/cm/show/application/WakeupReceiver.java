package com.cm.show.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeupReceiver extends BroadcastReceiver {
    public WakeupReceiver() {
    }

    /**
     * Not forced, so an alarm firing within 2 h of the last report sends nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // woken by the repeating alarm, report service active
        PermService.reportServiceActive(false);
    }
}
