/*
 * One category request of one round: the round's start stamp plus a fresh category object, which
 * the request callback fills in and hands back.
 */
package com.cm.show.ui.act.hotrank.category;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;

final class CategoryQuery {
    final HotRankCategoryMgr manager;
    long queryTime;
    HotRankBaseCategory category;

    public CategoryQuery(HotRankCategoryMgr manager, long queryTime, byte categoryId) {
        this.manager = manager;
        this.queryTime = queryTime;
        this.category = HotRankCategoryDefine.createCategory(categoryId);
    }

    /**
     * False for a reset stamp of 0, or for an unknown category id that produced no category.
     */
    public final boolean isValid() {
        return queryTime != 0 && category != null;
    }
}
