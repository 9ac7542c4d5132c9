/*
 * Sends a request's extra to the activity's handler as message 2, where a UserDetailInfoBean
 * payload goes to onUserDetailLoaded and anything else arrives there as null.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class UserInfoRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    UserInfoRequestCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = activity.handler
                .obtainMessage(2);
        // A null result still posts the message, so the activity is told that the load failed.
        if (result != null) {
            message.obj = result.extra;
        }
        activity.handler.sendMessage(message);
    }

}
