/*
 * Ranking category whose base type code is fixed at 2.
 */
package com.cm.show.ui.act.hotrank.category.data;

public final class HotRankCategoryNewBoy extends HotRankBaseCategory {

    public HotRankCategoryNewBoy() {
        super((byte) 2);
    }
}
