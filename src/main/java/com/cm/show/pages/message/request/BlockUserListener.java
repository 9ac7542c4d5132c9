/*
 * Converts the outcome of a block-user HTTP request into BlockUserResult events on the default
 * EventBus. A non-empty body is parsed and posted. An unparsable body, an error and completion
 * each post a fresh result that carries only a numeric code: 3, 2 and 1 respectively.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.message.request.result.BlockUserResult;

import de.greenrobot.event.EventBus;

final class BlockUserListener extends HttpMsg.AbstractHttpMsgListener {

    final MessageRequestManager manager;

    BlockUserListener(MessageRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatus(int statusCode, String responseText) {
        // A null or empty body posts nothing, so this callback sends subscribers no event in that
        // case.
        if (!TextUtils.isEmpty(responseText)) {
            BlockUserResult result = BlockUserResult.parse(responseText);
            if (result != null) {
                EventBus.getDefault().post(result);
            } else {
                result = new BlockUserResult();
                result.code = 3;
                EventBus.getDefault().post(result);
            }
        }
    }

    @Override
    public void onError(HttpException e) {
        BlockUserResult result = new BlockUserResult();
        result.code = 2;
        EventBus.getDefault().post(result);
    }

    @Override
    public void onComplete() {
        BlockUserResult result = new BlockUserResult();
        result.code = 1;
        EventBus.getDefault().post(result);
    }
}
