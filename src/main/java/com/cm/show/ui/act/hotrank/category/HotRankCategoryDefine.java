/*
 * Maps a category id either to a new category object or to a short type name, using the same three
 * ids in each switch.
 */
package com.cm.show.ui.act.hotrank.category;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cm.show.ui.act.hotrank.category.data.HotRankCategoryNewBoy;
import com.cm.show.ui.act.hotrank.category.data.HotRankCategoryNewGirl;
import com.cm.show.ui.act.hotrank.category.data.HotRankCategoryNewVideo;

public final class HotRankCategoryDefine {
    /**
     * Returns a new object on each call, or null for an unknown id. A null makes the CategoryQuery
     * built from it invalid, so handler messages 6 and 7 drop it.
     */
    final public static HotRankBaseCategory createCategory(byte categoryId) {
        HotRankBaseCategory category = null;
        switch (categoryId) {
            case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                category = new HotRankCategoryNewGirl();
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                category = new HotRankCategoryNewBoy();
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                category = new HotRankCategoryNewVideo();
            } break;
            default:
                break;
        }
        return category;
    }

    /**
     * An unknown id yields the empty string, not null.
     */
    final public static String getTypeName(byte categoryId) {
        String Ret="";
        switch (categoryId) {
            case HotRankCategoryDefine$CategoryID.NEW_GIRL: {
                Ret = "new_girl";
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_BOY: {
                Ret = "new_boy";
            } break;
            case HotRankCategoryDefine$CategoryID.NEW_VIDEO: {
                Ret = "new_video";
            } break;
            default:
                break;
        }
        return Ret;
    }
}
