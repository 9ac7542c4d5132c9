/*
 * Scroll listener for the shine list that forwards both scroll callbacks to the pager view's
 * optional scrollListener and, each time scrolling goes idle, posts ClearDbTask through
 * MainDataCacheMgr so pending database entries get marked read.
 */
package com.cm.show.ui.act.main.shine;

import android.widget.AbsListView;

import com.cm.show.ui.act.main.data.MainDataCacheMgr;

final class ShineScrollListener implements AbsListView.OnScrollListener {

    final MainShinePagerView pagerView;

    ShineScrollListener(MainShinePagerView owner) {
        pagerView = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The delegate may be null, so both callbacks check it before forwarding.
        if (pagerView.scrollListener != null) {
            pagerView.scrollListener.onScrollStateChanged(view, scrollState);
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            MainDataCacheMgr.post(new ClearDbTask(this));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pagerView.scrollListener != null) {
            pagerView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
