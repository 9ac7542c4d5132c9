/*
 * Sends a video list result's extra to the handler as message 5, which merges the pics into the
 * adapter, may take the cover from the first video, then requests the cover detail.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class VideoListRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    VideoListRequestCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message message = activity.handler
                .obtainMessage(5);
        // A null result still posts, so the list's refresh completes and videosState becomes
        // failed.
        if (result != null) {
            message.obj = result.extra;
        }
        activity.handler.sendMessage(message);
    }
}
