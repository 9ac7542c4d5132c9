package com.cm.show.ui.act.hotrank.category;

import android.widget.FrameLayout;

/**
 * Holds the category manager and the adapter for the hot-rank category list.
 */
public final class HotRankCategoryView extends FrameLayout {
    public static final String TAG = HotRankCategoryView.class.getSimpleName();
    public HotRankCategoryMgr manager = null;
    public HotRankCategoryAdpt adapter = null;

    protected HotRankCategoryView() {
        super(null);

    }
}
