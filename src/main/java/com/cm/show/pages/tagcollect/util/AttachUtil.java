/*
 * Checks whether a list sits at its top: true if it is null, has no children, or its first child's
 * top is zero or more.
 */
package com.cm.show.pages.tagcollect.util;

import com.cm.multicolumnlist.view.PLA_AbsListView;

public class AttachUtil {

    /**
     * 列表是否在最上面
     */
    public static boolean isListAtTop(PLA_AbsListView list) {

        return list == null || list.getChildCount() <= 0 || list.getChildAt(0).getTop() >= 0;
    }
}
