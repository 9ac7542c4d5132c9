/*
 * Carries the result of a request for one item to the activity's handler. It sends message 3 with
 * the item index in arg1, so ResultHandler deals with it on the handler's looper thread instead of
 * the caller's thread.
 */
package com.cm.show.ui.act.follow;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class ItemRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final PersonalFollowActivity activity;
    final int index; // 子项索引

    ItemRequestCallback(PersonalFollowActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        // What 3 is routed by ResultHandler to onFavorResult, with the item index in arg1.
        Message msg = activity.handler.obtainMessage(3);
        msg.arg1 = index;
        // A null result is passed on as null.
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
