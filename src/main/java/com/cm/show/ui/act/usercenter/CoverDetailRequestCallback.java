/*
 * Forwards a request's result to the activity's handler as message 6, where
 * UserCenterMessageHandler reads a ShineVideoDetailBean to fill the cover's description, counts,
 * like state and time.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class CoverDetailRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    CoverDetailRequestCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = activity.handler
                .obtainMessage(6);
        // A null result still sends the message, with a null obj, and the handler then only logs
        // that the detail is missing.
        if (result != null) {
            message.obj = result.extra;
        }
        activity.handler.sendMessage(message);
    }
}
