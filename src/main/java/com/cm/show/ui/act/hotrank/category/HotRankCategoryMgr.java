/*
 * Process-wide singleton that owns the category query rounds. It holds a background HandlerThread
 * whose CategoryHandler runs every step, and the state those steps share: the round's start stamp,
 * per-type request states, finished categories, the listener and the preview URLs already taken.
 * Callers start work by sending messages to handler. The static helpers build each category's
 * title from a cloud-configured total count.
 */
package com.cm.show.ui.act.hotrank.category;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HotRankCategoryMgr {
    private static final String TAG = HotRankCategoryMgr.class.getSimpleName();

    /**
     * Because the field is volatile, getInstance can read the instance without locking once it is
     * set; the lock only guards the first creation.
     */
    private static volatile HotRankCategoryMgr instance = null;

    private HandlerThread handlerThread = new HandlerThread(HotRankCategoryMgr.class.getSimpleName());

    public Handler handler = null;

    /**
     * Uptime in ms when the running round started. 0 means no round is running, and handler
     * messages compare query stamps against it.
     */
    long queryStartTime;

    /**
     * Maps each category type to its request state: 1 while the request runs, 2 once its result is
     * back.
     */
    Map<Byte, Byte> categoryStates;

    List<HotRankBaseCategory> categories;

    HotRankCategoryMgr$IQueryListener queryListener;

    /**
     * Animated preview URLs already claimed this round, so each category shows a different picture
     * when it can.
     */
    Set<String> picUrls;

    /**
     * True when the value stored under the config key is 0 or below.
     */
    public boolean showNewFlag;

    public static final HotRankCategoryMgr getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (HotRankCategoryMgr.class) {
            if (instance == null) {
                instance = new HotRankCategoryMgr();
            }
        }
        return instance;
    }

    private HotRankCategoryMgr() {
        // The thread is started before getLooper, which waits until the thread's looper exists.
        handlerThread.start();
        handler = new CategoryHandler(this, handlerThread.getLooper());
        categoryStates = new HashMap<Byte, Byte>();
        categories = new ArrayList<HotRankBaseCategory>();
        picUrls = new HashSet<String>();
        ApplicationDelegate.getContext();
        showNewFlag = ServiceConfigManager.getInstance().getLong(
                "key_hot_rank_category_new_flag_millis", 0L) <= 0L;
    }

    public static String getTitle(byte categoryId) {
        String title = null;
        Context context = ApplicationDelegate.getContext();
        switch (categoryId) {
            case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                title = context.getString(R.string.hot_rank_category_title_new_girl, String.valueOf(getTotalCount(categoryId)));
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                title = context.getString(R.string.hot_rank_category_title_new_boy, String.valueOf(getTotalCount(categoryId)));
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                title = context.getString(R.string.hot_rank_category_title_new_video, String.valueOf(getTotalCount(categoryId)));
            } break;
            default:
                break;
        }
        return title;
    }

    /**
     * Falls back to 100 for an unknown id, when no cloud data is loaded, or when the parsed value
     * is 0 or below, for example -5.
     */
    public static int getTotalCount(byte categoryId) {
        String key = "";
        switch (categoryId) {
            case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                key = "hot_rank_total_new_girl";
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                key = "hot_rank_total_new_boy";
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                key = "hot_rank_total_new_video";
            } break;
            default:
                return 100;
        }
        int totalCount = 100;
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            totalCount = ShineUIHelper$Digital.parseInt(cloudData.getValue(
                    2, "hot_rank", key));

            if (totalCount <= 0) {
                totalCount = 100;
            }
        }
        return totalCount;
    }

    final void reset() {
        // Clearing the stamp marks the round as over, so its queued messages 5, 6 and 7 are
        // dropped.
        queryStartTime = 0;
        if (!categoryStates.isEmpty()) {
            categoryStates.clear();
        }
        if (!categories.isEmpty()) {
            categories.clear();
        }
        if (!picUrls.isEmpty()) {
            picUrls.clear();
        }
    }
}
