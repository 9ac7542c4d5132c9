/*
 * Turns a post request result into a handler message for the activity: what 10 with result.extra
 * as obj on code 0, what 10 without obj on a null result or other codes, and what 11 on code 5.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class PostResultCallback implements ShinePostBaseRequest$IRequestCallback {

    final UserCenterAct activity;

    PostResultCallback(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ShinePostBaseRequest$Result result) {
        Message msg = activity.handler.obtainMessage(10);
        if (result != null) {
            if (result.code == 0) {
                msg.obj = result.extra;
            } else if (5 == result.code){
                msg = activity.handler.obtainMessage(11);
            }
        }
        activity.handler.sendMessage(msg);
    }
}
