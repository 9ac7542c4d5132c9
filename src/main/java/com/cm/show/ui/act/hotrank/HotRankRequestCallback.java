/*
 * Forwards a request result to the activity's handler as message code 1, with this callback's
 * request id in arg1, so HotRankHandler processes it on the handler's thread.
 */
package com.cm.show.ui.act.hotrank;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class HotRankRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final HotRankActivity activity;
    final int requestId;

    HotRankRequestCallback(HotRankActivity hotRankActivity, int i) {
        this.activity = hotRankActivity;
        this.requestId = i;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        // obtainMessage takes a pooled Message already bound to this handler.
        Message obtainMessage = this.activity.handler.obtainMessage(1);
        obtainMessage.obj = result;
        obtainMessage.arg1 = this.requestId;
        this.activity.handler.sendMessage(obtainMessage);
    }
}
