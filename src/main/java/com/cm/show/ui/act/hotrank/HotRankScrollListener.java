/*
 * Passes scroll state to each visible pair row, and from the header's position decides whether the
 * title bar shows its title, tracked by the activity's titleShown flag.
 */
package com.cm.show.ui.act.hotrank;

import android.view.View;
import android.widget.AbsListView;

import com.cm.show.ui.shine.ShineListBasePairWebpView;

final class HotRankScrollListener implements AbsListView.OnScrollListener {
    final HotRankActivity activity;
    final HotRankHeaderView headerView;

    HotRankScrollListener(HotRankActivity hotRankActivity, HotRankHeaderView hotRankHeaderView) {
        this.activity = hotRankActivity;
        this.headerView = hotRankHeaderView;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        if (absListView != null) {
            int childCount = absListView.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                View childAt = absListView.getChildAt(i2);
                if (childAt != null && (childAt instanceof ShineListBasePairWebpView)) {
                    ((ShineListBasePairWebpView) childAt).updateVisibility(i);
                }
            }
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        int top = this.headerView.getTop();
        // The title shows once the header top is at or above zero and the first visible item index
        // is past 1.
        if (top <= 0 && i > 1) {
            // The flag keeps setTitleVisible from running again on every scroll event.
            if (!this.activity.titleShown) {
                this.activity.titleBar.setTitleVisible(true);
                this.activity.titleShown = true;
            }
        } else if (Math.abs(top) >= this.headerView.getHeight() - this.activity.titleBar.getHeight()) {
            if (!this.activity.titleShown) {
                this.activity.titleBar.setTitleVisible(true);
                this.activity.titleShown = true;
            }
        } else if (this.activity.titleShown) {
            this.activity.titleBar.setTitleVisible(false);
            this.activity.titleShown = false;
        }
    }
}
