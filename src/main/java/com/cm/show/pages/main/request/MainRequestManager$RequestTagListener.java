/*
 * On a 200 answer, posts a TagNetReceive event carrying whatever TagResult.parse returns for the
 * body, null included. Any other status posts nothing, and the manager field is kept but not read
 * here.
 */
package com.cm.show.pages.main.request;

import com.cm.common.http.HttpMsg;
import com.cm.show.pages.main.event.TagNetReceive;
import com.cm.show.pages.main.request.result.TagResult;

import de.greenrobot.event.EventBus;

/**
 * Answer of the tag sync: the current tags (none clears the stored tag).
 */
public final class MainRequestManager$RequestTagListener extends HttpMsg.AbstractHttpMsgListener {
    final MainRequestManager manager;

    public MainRequestManager$RequestTagListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int httpStatus, String message) {
        if (httpStatus == 200) {
            EventBus.getDefault().post(new TagNetReceive(TagResult.parse(message)));
        }
    }
}
