/*
 * Relays a search request's result to the result activity's handler as message 1, with the result
 * payload placed in msg.obj.
 */
package com.cm.show.ui.act.main.userfilter;

import android.os.Message;

import com.cm.show.ui.act.main.ShineListBean;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.ArrayList;

final class SearchResultCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserFilterResultAct activity;

    SearchResultCallback(UserFilterResultAct activity){
        this.activity = activity;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result ret) {
        Message msg = this.activity.handler.obtainMessage(1);
        if (ret != null) {
            Object extra = ret.extra;
            // Code 4 replaces the extra with a ShineListBean holding an empty list, so the handler
            // receives an empty result instead of the original extra.
            if (ret.code == 4) {
                ShineListBean bean = new ShineListBean();
                bean.setData(new ArrayList<>());
                extra = bean;
            }
            msg.obj = extra;
        }
        // A null result still sends message 1, with obj left null.
        this.activity.handler.sendMessage(msg);
    }
}
