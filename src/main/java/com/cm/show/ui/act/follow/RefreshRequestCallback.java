/*
 * Forwards a refresh page result to the activity's handler in a pooled Message, so it is handled
 * on the handler's looper thread.
 */
package com.cm.show.ui.act.follow;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

/**
 * What 1 is routed by ResultHandler to onPageResult as a refresh.
 */
final class RefreshRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final PersonalFollowActivity activity;

    RefreshRequestCallback(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        Message msg = activity.handler.obtainMessage(1);
        // A null result stays null, and onPageResult gets it as null.
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
