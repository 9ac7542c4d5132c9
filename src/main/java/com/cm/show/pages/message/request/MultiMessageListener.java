/*
 * Records the outcome of a request that returns message lists for several openids. A successful
 * parse with code 0 hands each non-null list to MessageRequestManager.saveRetrievedMessages and
 * sets status.data to 0. The other callbacks only write a code into the status holder that the
 * creator passes in.
 */
package com.cm.show.pages.message.request;

import android.util.TypedValue;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.show.pages.message.request.result.MultiMessageResult;
import com.cm.show.pages.message.request.result.MultiMessageResult$MessageListWrapper;

final class MultiMessageListener extends AbstractHttpMsgListener {
    final MessageRequestManager manager;
    // only used as a mutable holder for the request status code
    final TypedValue status;
    final boolean append;

    MultiMessageListener(MessageRequestManager manager, TypedValue status) {
        this.manager = manager;
        this.append = false;
        this.status = status;
    }

    @Override
    public void onStatus(int statusCode, String responseText) {
        MultiMessageResult result = MultiMessageResult.parse(responseText);
        // A null parse or any nonzero server code sets 3 and skips saving, so no list from a
        // failed response is stored.
        if (result == null || result.code != 0) {
            status.data = 3;
            return;
        }
        if (result.data != null && result.data.size() > 0) {
            for (int i = 0, N = result.data.size(); i < N; i++) {
                MultiMessageResult$MessageListWrapper wrapper = result.data.get(i);
                // Null entries are skipped. append is always false here, so every list reaches
                // saveRetrievedMessages with false.

                if (wrapper != null) {
                    MessageRequestManager.saveRetrievedMessages(wrapper.openid, wrapper.list, append);
                }
            }
        }
        status.data = 0;

    }

    @Override
    public void onError(HttpException e) {
        status.data = 2;
    }

    @Override
    public void onComplete() {
        // This overwrites whatever onStatus or onError wrote, so if it runs last the holder ends
        // at 1.
        status.data = 1;

    }
}
