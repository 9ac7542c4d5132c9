/*
 * Handles the following timeline answer. The load type is taken from the manager first; on a 200
 * answer the parsed items go into the singleton's FavorList, an IO job is posted and a
 * FlipListNetReceive event follows, while other statuses and errors post FlipListNetError with
 * that type.
 */
package com.cm.show.pages.main.request;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$2;
import com.cm.show.pages.main.data.MainDataManager$3;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorList;
import com.cm.show.pages.main.event.FlipListNetError;
import com.cm.show.pages.main.event.FlipListNetReceive;
import com.cm.show.pages.main.request.result.FollowResult;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Answer of the following timeline: a refresh replaces the stored favour items, a load-more adds
 * to them; then the feed is told.
 */
public final class MainRequestManager$RequestRefreshFlipListener extends HttpMsg.AbstractHttpMsgListener {
    final MainRequestManager manager;

    public MainRequestManager$RequestRefreshFlipListener(MainRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int httpStatus, String message) {
        // Taken before any other step on both paths, so the manager falls back to load-more even
        // when this answer failed, and the next answer is not treated as a refresh.
        MainDataManager$UpdateType type = manager.takeFlipUpdateType();
        if (httpStatus != 200) {
            EventBus.getDefault().post(new FlipListNetError(type));
            return;
        }
        ArrayList<FavorItem> items = FollowResult.parse(message);
        if (items != null) {
            MainDataManager dataManager = MainDataManager.getInstance();
            if (dataManager.favorList == null) {
                dataManager.favorList = new FavorList();
            }
            FavorList favorList = dataManager.favorList;
            // A refresh, or a list with no items yet, starts over: maxSt comes from this page's
            // first item and firstPageSize from its size, for example 20 items give "20".
            if (MainDataManager$UpdateType.UPDATE_REFRESH == type || favorList.items == null) {
                favorList.items = new ArrayList<FavorItem>(items);
                favorList.maxSt = items.get(0).getSt();
                favorList.firstPageSize = String.valueOf(items.size());
            } else {
                favorList.items.addAll(items);
            }
            // minSt and lastResid are taken from this page's last item, whether the page replaced
            // the list or was appended.
            FavorItem last = items.get(items.size() - 1);
            favorList.minSt = last.getSt();
            favorList.lastResid = last.getResid();
            IOThreadHandler.post(MainDataManager$UpdateType.UPDATE_REFRESH == type
                    ? new MainDataManager$2(dataManager, items) : new MainDataManager$3(dataManager, items));
            // Grows on refreshes and load-mores alike, for example two pages of 20 make 40.
            manager.itemCount += items.size();
        }
        // Sent even when parsing gave null, so the feed hears back with the load type either way.
        EventBus.getDefault().post(new FlipListNetReceive(type, items));
    }

    @Override
    public final void onError(HttpException e) {
        EventBus.getDefault().post(new FlipListNetError(manager.takeFlipUpdateType()));
    }
}
