/*
 * Posts a request result's extra to the activity's handler as message 3, where it is read as the
 * viewed user's interest tags, sets ownerTagsState and refreshes the header tags.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class InterestTagRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    InterestTagRequestCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = activity.handler
                .obtainMessage(3);
        // On a null result obj stays null, which the handler treats as a failed load.
        if (result != null) {
            message.obj = result.extra;
        }
        activity.handler.sendMessage(message);
    }
}
