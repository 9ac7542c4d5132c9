/*
 * Ranking category whose base type code is fixed at 1.
 */
package com.cm.show.ui.act.hotrank.category.data;

public final class HotRankCategoryNewGirl extends HotRankBaseCategory {

    public HotRankCategoryNewGirl() {
        super((byte) 1);
    }
}
