/*
 * Forwards a load-more page result to the activity's handler in a pooled Message, so it is handled
 * on the handler's looper thread.
 */
package com.cm.show.ui.act.follow;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

/**
 * What 2 is routed by ResultHandler to onPageResult as a load-more.
 */
final class LoadMoreRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final PersonalFollowActivity activity;

    LoadMoreRequestCallback(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        Message msg = activity.handler.obtainMessage(2);
        // A null result stays null, and onPageResult gets it as null.
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
