/*
 * Orders categories for display by a fixed rank per type: new video 1, new girl 2, new boy 3.
 * Unknown types get 0, so they come first.
 */
package com.cm.show.ui.act.hotrank.category;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;

import java.util.Comparator;

public final class HotRankCategoryDefine$BaseComparator implements Comparator<HotRankBaseCategory> {
    @Override
    public int compare(HotRankBaseCategory lhs, HotRankBaseCategory rhs) {

        // Subtracting small byte ranks cannot overflow. Example: girl against boy gives 2 - 3 =
        // -1, so girl sorts first.
        return getSortOrder(lhs.getType()) - getSortOrder(rhs.getType());

    }

    // 值越小排在最前面
    private static byte getSortOrder(byte categoryId) {

        byte orderId = 0;
        switch (categoryId) {

            case HotRankCategoryDefine$CategoryID.NEW_GIRL: {

                orderId = 2;

            } break;
            case HotRankCategoryDefine$CategoryID.NEW_BOY: {

                orderId = 3;

            } break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {

                orderId = 1;

            } break;
            default:
                break;

        }

        return orderId;

    }

}
