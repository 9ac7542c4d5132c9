/*
 * Dispatches messages for the ranking activity: code 1 delivers the top users bean, and code 2
 * delivers a favor request result with its row position in arg1. Each payload is type-checked and
 * passed on as null when it is absent or of another type, so the activity's handlers must accept
 * null. Every other code falls through to ShineBaseHandler.
 */
package com.cm.show.ui.act.rank;

import android.os.Message;

import com.cm.show.ui.act.rank.bean.TopUsersBean;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

final class TopUserHandler extends ShineBaseHandler {

    @Override
    public final void handleTargetMessage(IShineBaseHandlerTarget target, Message message) {
        // The cast assumes the target is the TopUserActivity given to the constructor.
        TopUserActivity activity = (TopUserActivity) target;
        switch (message.what) {
            case 1:
                TopUsersBean topuserBean = null;
                // Anything that is not a TopUsersBean, including null, reaches handleTopUsersResult as
                // null.
                if (message.obj != null && message.obj instanceof TopUsersBean) {
                    topuserBean = (TopUsersBean) message.obj;
                }
                TopUserActivity.handleTopUsersResult(activity, topuserBean);
                break;
            case 2:
                ShinePostBaseRequest$Result result = null;
                if (message.obj != null && message.obj instanceof ShinePostBaseRequest$Result) {
                    result = (ShinePostBaseRequest$Result) message.obj;
                }
                // arg1 is the position packed by PositionedRequestCallback.
                TopUserActivity.handleFavorResult(activity, message.arg1, result);
                break;
            default:
                super.handleTargetMessage(activity, message);
                break;
        }
    }

    public TopUserHandler(TopUserActivity activity) {
        super(activity);
    }
}
