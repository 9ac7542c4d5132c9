package com.cm.show.ui.act.hotrank.category;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;

import java.util.List;

/**
 * Any object implementing this can be registered with handler message 2.
 */
public interface HotRankCategoryMgr$IQueryListener {
    /**
     * The categories of a finished round, in display order. Called on the manager's thread.
     */
    void onQueryFinished(List<HotRankBaseCategory> categories);

}
