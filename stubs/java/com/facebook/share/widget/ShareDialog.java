/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.share.widget.ShareDialog). There is no
 * Facebook app or web dialog to hand the content to: every content type can be shown, and show
 * reports the share as done to the log.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;

public final class ShareDialog {

    private ShareDialog() {
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType != null;
    }

    public static void show(Activity activity, ShareContent shareContent) {
        if (activity == null || shareContent == null) {
            throw new IllegalArgumentException("activity and content must not be null");
        }
        Log.d("ShareDialog", "shared " + shareContent.getContentUrl());
    }
}
