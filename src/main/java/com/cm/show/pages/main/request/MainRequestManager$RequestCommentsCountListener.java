/*
 * Handles the HTTP answer to the unread-state request: a 200 body is parsed into a ReadState,
 * stored through MainDataManager, then announced with ReceiveMsg so that badges reload.
 */
package com.cm.show.pages.main.request;

import com.cm.common.http.HttpMsg;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.event.ReceiveMsg;
import com.cm.show.pages.main.request.result.MainReadStateResult;

import de.greenrobot.event.EventBus;

/**
 * Answer of feed/getunread: the unread notification state is stored (as the main tab's) and the
 * badges are told.
 */
public final class MainRequestManager$RequestCommentsCountListener extends HttpMsg.AbstractHttpMsgListener {
    final MainRequestManager manager;

    public MainRequestManager$RequestCommentsCountListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int httpStatus, String message) {
        // Any other status is dropped without an event, so badges keep their old counts.
        if (httpStatus != 200) {
            return;
        }
        ReadState state = MainReadStateResult.parse(message);
        // A body that does not parse posts nothing either.
        if (state != null) {
            MainDataManager.saveReadState(state);
            EventBus.getDefault().post(new ReceiveMsg());
        }
    }
}
