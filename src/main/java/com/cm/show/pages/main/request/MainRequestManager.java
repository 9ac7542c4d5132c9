package com.cm.show.pages.main.request;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.request.param.RequestCommentsCount;
import com.cm.show.pages.main.request.param.RequestRefreshFavorSignal;
import com.cm.show.pages.main.request.param.RequestRefreshFlip;
import com.cm.show.pages.main.request.param.RequestRefreshRecommendData;

/**
 * Sends the home feeds' requests and keeps their paging state: the Shine feed's cursor, card type,
 * page and newest stamp, and the number of following items loaded during a visit.
 */
public final class MainRequestManager {
    /** Card types the Shine feed mixes in, picked at random per refresh. */
    public static final String TYPE_FIRST = "1";
    public static final String TYPE_SECOND = "2";

    static final String URL_TIMELINE = "http://api.example/home/timeline?";
    static final String URL_RECOMMEND = "http://api.example/home/recommend?";

    private static MainRequestManager instance;

    /** Following items received since the last favour report. */
    public int itemCount;
    /** Card type of the Shine pages loaded after the first; null until picked. */
    public String lastCardType;
    /** Last Shine page loaded; 0 before any. */
    public int pageIndex;
    /** Newest card time of the Shine feed's first page. */
    public long maxStamp;
    /** Ranking the Shine feed pages through. */
    public String cursor;

    /**
     * Load type of the following request in flight: a refresh sets it, any other timeline load
     * (a load-more) finds the default.
     */
    private MainDataManager$UpdateType flipUpdateType = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM;

    public static synchronized MainRequestManager getInstance() {
        if (instance == null) {
            instance = new MainRequestManager();
        }
        return instance;
    }

    private MainRequestManager() {
    }

    /**
     * Asks whether followed users posted since the newest item shown.
     */
    public final void requestFavorSignal() {
        HttpMsg msg = new RequestRefreshFavorSignal();
        msg.listener = new MainRequestManager$RequestFavorSignalListener(this);
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * Reloads the following feed from its newest item.
     */
    public final void requestFlipRefresh() {
        synchronized (this) {
            flipUpdateType = MainDataManager$UpdateType.UPDATE_REFRESH;
        }
        HttpMsg msg = new RequestRefreshFlip(URL_TIMELINE, 0L);
        msg.listener = new MainRequestManager$RequestRefreshFlipListener(this);
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * Loads the users recommended to follow.
     */
    public final void requestRecommendData() {
        HttpMsg msg = new RequestRefreshRecommendData(URL_RECOMMEND);
        msg.listener = new MainRequestManager$RequestRecommendListener(this);
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * Asks how many notifications are unread; the personal tab badges show the answer.
     */
    public final void requestCommentsCount() {
        HttpMsg msg = new RequestCommentsCount();
        msg.listener = new MainRequestManager$RequestCommentsCountListener(this);
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * The load type of the answered timeline request; the next one is a load-more unless a
     * refresh is sent.
     */
    final synchronized MainDataManager$UpdateType takeFlipUpdateType() {
        MainDataManager$UpdateType type = flipUpdateType;
        flipUpdateType = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM;
        return type;
    }
}
