/*
 * Stand-in for the Kochava ad-tracking SDK's ReferralCapture (not served; an ad-tracking service
 * is not rebuilt). It keeps the install referrer it is given, in Kochava's own preferences, and
 * sends nothing.
 */
package com.kochava.android.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferralCapture extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            context.getSharedPreferences("kochava_standin", Context.MODE_PRIVATE).edit()
                    .putString("referrer", referrer).apply();
        }
    }
}
