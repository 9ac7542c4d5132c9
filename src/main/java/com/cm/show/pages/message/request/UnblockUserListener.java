/*
 * Mirrors the block-user handler for unblock requests. A non-empty body is parsed into an
 * UnblockUserResult and posted on the default EventBus. An unparsable body, an error and
 * completion instead post new results that hold just the codes 3, 2 and 1.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.message.request.result.UnblockUserResult;

import de.greenrobot.event.EventBus;

final class UnblockUserListener extends HttpMsg.AbstractHttpMsgListener {
    final MessageRequestManager manager;

    UnblockUserListener(MessageRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStatus(int statusCode, String responseText) {
        // Nothing is posted for a null or empty body; only the code results from the other
        // callbacks can then arrive.
        if (!TextUtils.isEmpty(responseText)) {
            UnblockUserResult result = UnblockUserResult.parse(responseText);
            if (result != null) {
                EventBus.getDefault().post(result);
            } else {
                result = new UnblockUserResult();
                result.code = 3;
                EventBus.getDefault().post(result);
            }
        }
    }

    @Override
    public void onError(HttpException e) {
        UnblockUserResult result = new UnblockUserResult();
        result.code = 2;
        EventBus.getDefault().post(result);
    }

    @Override
    public void onComplete() {
        UnblockUserResult result = new UnblockUserResult();
        result.code = 1;
        EventBus.getDefault().post(result);
    }
}
