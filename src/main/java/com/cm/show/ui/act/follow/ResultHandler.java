/*
 * Handles the request results the callbacks post to the activity's handler. Messages 1 and 2 go to
 * onPageResult as a refresh or a load-more. Message 3 goes to onFavorResult with the item index
 * taken from arg1. Any other code goes to the base handler. If obj is missing or is not a result,
 * null is passed on.
 */
package com.cm.show.ui.act.follow;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

final class ResultHandler extends ShineBaseHandler {

    @Override
    public void handleTargetMessage(IShineBaseHandlerTarget target, Message msg) {
        // The cast relies on the handler having been built with a PersonalFollowActivity, which
        // its constructor requires.
        PersonalFollowActivity activity = (PersonalFollowActivity) target;
        switch (msg.what) {
            case 1: // 刷新结果
                ShinePostBaseRequest$Result refreshResult = (msg.obj == null || !(msg.obj instanceof ShinePostBaseRequest$Result))
                        ? null : (ShinePostBaseRequest$Result) msg.obj;
                // false marks a refresh, and true in case 2 marks a load-more.
                PersonalFollowActivity.onPageResult(activity, false, refreshResult);
                break;
            case 2: // 加载更多结果
                ShinePostBaseRequest$Result loadMoreResult = (msg.obj == null || !(msg.obj instanceof ShinePostBaseRequest$Result))
                        ? null : (ShinePostBaseRequest$Result) msg.obj;
                PersonalFollowActivity.onPageResult(activity, true, loadMoreResult);
                break;
            case 3: // 单项请求结果
                ShinePostBaseRequest$Result itemResult = (msg.obj == null || !(msg.obj instanceof ShinePostBaseRequest$Result))
                        ? null : (ShinePostBaseRequest$Result) msg.obj;
                // arg1 holds the item index that ItemRequestCallback stored.
                PersonalFollowActivity.onFavorResult(activity, msg.arg1, itemResult);
                break;
            default:
                super.handleTargetMessage(activity, msg);
                break;
        }
    }

    public ResultHandler(PersonalFollowActivity targetIns) {
        super(targetIns);
    }
}
