/*
 * Routes hot rank activity messages: code 1 delivers a request result to the activity, and every
 * other code goes to the base handler.
 */
package com.cm.show.ui.act.hotrank;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

final class HotRankHandler extends ShineBaseHandler {
    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget iShineBaseHandlerTarget, Message message) {
        HotRankActivity hotRankActivity = (HotRankActivity) iShineBaseHandlerTarget;
        switch (message.what) {
            // HotRankRequestCallback posts this code with the request id in arg1 and the result in
            // obj.
            case 1:
                ShinePostBaseRequest$Result obj = null;
                int i = 0;
                // Without a result object the activity is still called, with id 0 and a null
                // result.
                if (!(message.obj == null || !(message.obj instanceof ShinePostBaseRequest$Result))) {
                    i = message.arg1;
                    obj = (ShinePostBaseRequest$Result) message.obj;
                }
                HotRankActivity.onRequestResult(hotRankActivity, i, obj);
                return;
            default:
                super.handleTargetMessage(hotRankActivity, message);
                return;
        }
    }

    public HotRankHandler(HotRankActivity hotRankActivity) {
        super(hotRankActivity);
    }
}
