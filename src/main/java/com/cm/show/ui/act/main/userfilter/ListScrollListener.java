/*
 * Scroll listener for the filter results list. It resumes or stops animated images in
 * ShineListNormalView2 rows according to the scroll state, reaching the list through the
 * activity's adapter.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.View;

import com.cm.multicolumnlist.view.PLA_AbsListView;
import com.cm.multicolumnlist.view.PLA_AbsListView.OnScrollListener;
import com.cm.show.ui.shine.ShineListNormalView2;

final class ListScrollListener implements PLA_AbsListView.OnScrollListener {
    final UserFilterResultAct activity;

    ListScrollListener(UserFilterResultAct activity){
        this.activity = activity;
    }

    @Override
    public final void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        UserFilterResultAdpt adapter = this.activity.adapter;
    }

    @Override
    public final void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        UserFilterResultAdpt adapter = this.activity.adapter;
        // The activity sets the adapter's listView to null in onDestroy, so callbacks that arrive
        // after teardown do nothing.
        if (adapter.listView != null) {
            int count;
            int j;
            View child;
            switch (scrollState) {
                // State 0 asks every attached card row to resume playback through updatePlayback.
                case 0:
                    // The loop is bounded by the item count, but getChildAt indexes attached
                    // children. Indexes past the child count return null, and the null check skips
                    // them.
                    count = adapter.listView.getCount();
                    for (j = 0; j < count; j++) {
                        View child2 = adapter.listView.getChildAt(j);
                        if (child2 != null && (child2 instanceof ShineListNormalView2)) {
                            ((ShineListNormalView2) child2).updatePlayback();
                        }
                    }
                    break;
                // States 1 and 2 both stop the webp animation on every attached card row.
                case 1:
                case 2:
                    count = adapter.listView.getCount();
                    for (j = 0; j < count; j++) {
                        child = adapter.listView.getChildAt(j);
                        if (child != null && (child instanceof ShineListNormalView2)) {
                            ((ShineListNormalView2) child).stopWebp();
                        }
                    }
                    break;
                // Any other scroll state returns without touching the rows.
                default:
                    return;
            }
        }
    }
}
