/*
 * On a 200 answer, parses the recommended users, keeps them on the MainDataManager singleton,
 * posts a MainDataManager$5 job with them to the IO thread and then a RecommendDataNetReceive
 * event. Any other status, or a null parse result, leaves everything untouched and sends no event.
 */
package com.cm.show.pages.main.request;

import com.cm.common.http.HttpMsg;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$5;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.cm.show.pages.main.event.RecommendDataNetReceive;
import com.cm.show.pages.main.request.result.RecommendResult;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Answer of the recommended users: they are kept, stored and added to the following feed.
 */
public final class MainRequestManager$RequestRecommendListener extends HttpMsg.AbstractHttpMsgListener {
    final MainRequestManager manager;

    public MainRequestManager$RequestRecommendListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int httpStatus, String message) {
        if (httpStatus != 200) {
            return;
        }
        List<RecommendItem> items = RecommendResult.parse(message);
        if (items != null) {
            MainDataManager dataManager = MainDataManager.getInstance();
            // The in-memory list is replaced before the IO job is posted and the event sent, so a
            // subscriber reacting to the event already finds the new list here.
            dataManager.recommendItems = items;
            IOThreadHandler.post(new MainDataManager$5(dataManager, items));
            EventBus.getDefault().post(new RecommendDataNetReceive(items));
        }
    }
}
