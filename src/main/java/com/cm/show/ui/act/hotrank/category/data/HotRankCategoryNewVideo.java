/*
 * Ranking category with type 3, the code HotRankNewVideoRequest passes to getTotalCount.
 */
package com.cm.show.ui.act.hotrank.category.data;

public final class HotRankCategoryNewVideo extends HotRankBaseCategory {

    public HotRankCategoryNewVideo() {
        super((byte) 3);
    }
}
