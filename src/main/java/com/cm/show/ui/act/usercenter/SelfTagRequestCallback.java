/*
 * Sends a request result's extra to the activity's handler as message 4, which reads it as the
 * logged-in user's tags, dismisses the loading dialog and updates the header's recent and user
 * tags.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class SelfTagRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    SelfTagRequestCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = activity.handler
                .obtainMessage(4);
        // A null result leaves obj null, and the handler marks loginTagsState as failed.
        if (result != null) {
            message.obj = result.extra;
        }
        activity.handler.sendMessage(message);
    }
}
