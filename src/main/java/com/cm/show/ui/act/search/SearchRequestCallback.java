/*
 * Wraps each request result in an MSG_RESP message and sends it to the activity's SearchHandler,
 * so the response is handled on that handler's thread rather than where the callback runs.
 */
package com.cm.show.ui.act.search;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class SearchRequestCallback implements ShinePostBaseRequest$IRequestCallback {
    final SearchActivity activity;

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        Message msg = activity.handler.obtainMessage(SearchHandler.MSG_RESP);
        msg.obj = result;
        activity.handler.sendMessage(msg);

    }

    SearchRequestCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }
}
