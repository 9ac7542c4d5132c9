/*
 * Handles the response to a single-conversation message fetch and reports it as a
 * RetrieveMessageResult on the default EventBus, after storing any received list through
 * MessageRequestManager.saveRetrievedMessages.
 */
package com.cm.show.pages.message.request;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.show.pages.message.request.result.RetrieveMessageResult;

import de.greenrobot.event.EventBus;

/**
 * Turns a message-list response for one openid into a RetrieveMessageResult. refresh is passed to
 * saveRetrievedMessages unchanged.

 */
final class RetrieveMessageListener extends AbstractHttpMsgListener {
    final MessageRequestManager manager;
    final boolean refresh;
    final String openid;

    RetrieveMessageListener(MessageRequestManager manager, String openid, boolean refresh) {
        this.manager = manager;
        this.openid = openid;
        this.refresh = refresh;
    }

    @Override
    public void onStatus(int statusCode, String responseText) {
        RetrieveMessageResult result = RetrieveMessageResult.parse(responseText);
        if (result != null) {
            // Saving needs both data and its list; the parsed result is posted whether or not it
            // was saved, and its code is not checked here.
            if (result.data != null && result.data.list != null) {
                MessageRequestManager.saveRetrievedMessages(this.openid, result.data.list, refresh);
            }
            EventBus.getDefault().post(result);
        } else {
            postCode(3);
        }

    }

    @Override
    public void onError(HttpException e) {
        postCode(2);

    }

    @Override
    public void onComplete() {
        postCode(1);

    }

    /**
     * Builds a result holding only the given code, so parse failure, error and completion reach
     * the same subscribers as parsed results.
     */
    private static void postCode(int code) {
        RetrieveMessageResult result = new RetrieveMessageResult();
        result.code = code;
        EventBus.getDefault().post(result);
    }
}
