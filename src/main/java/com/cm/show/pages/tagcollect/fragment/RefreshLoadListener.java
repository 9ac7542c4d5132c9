/*
 * Turns the list's pull gestures into TagCollectDataManager requests: pull-down reloads page 1 as
 * a refresh, and pull-up asks for the page after the fragment's pageIndex.
 */
package com.cm.show.pages.tagcollect.fragment;

import com.cm.multicolumnlist.view.XListView.IXListViewListener;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager;
import com.cm.show.pages.tagcollect.util.TagCollectDataManager.UpdateType;

final class RefreshLoadListener implements IXListViewListener {
    final ListViewFragment fragment;

    RefreshLoadListener(ListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() { // 下拉刷新
        TagCollectDataManager.getInstance().loadPicsByTag(1, fragment.tagName,
                UpdateType.UPDATE_REFRESH);
    }

    @Override
    public void onLoadMore() { // 上拉加载更多
        // The fragment advances pageIndex only when an append returns items, so an empty or failed
        // load repeats this page.
        TagCollectDataManager.getInstance().loadPicsByTag(fragment.pageIndex + 1, fragment.tagName,
                UpdateType.UPDATE_APPEND_BOTTOM);
    }

}
