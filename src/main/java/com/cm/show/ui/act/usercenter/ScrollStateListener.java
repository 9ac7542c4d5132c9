/*
 * Reacts to scroll state changes of the user center list: each visible PicPairWebpView child is
 * told the new state, and once scrolling stops the header's top offset goes to the activity's
 * handler if it differs from the last value kept in pageCounter.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {

    final UserCenterAct activity;

    ScrollStateListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (view != null) {
            View element;
            PicPairWebpView webpView;
            int childCount = view.getChildCount();
            // Only children attached to the list are visited, so rows already scrolled away get no
            // update here.
            for (int i = 0; i < childCount; i++) {
                element = view.getChildAt(i);
                if (element != null) {
                    if (element instanceof PicPairWebpView) {
                        webpView = (PicPairWebpView) element;
                        webpView.updateVisibility(scrollState);
                    }
                }
            }

            if (scrollState == SCROLL_STATE_IDLE) {
                int top = activity.headerView.getTop();
                // pageCounter holds the last offset sent and is shared with
                // TopOffsetTouchListener; a header moved from top 0 to -120 posts what 1 with arg1
                // -120, and a second idle at -120 sends nothing.
                if (activity.pageCounter != top) {
                    activity.pageCounter = top;
                    Message msg = activity.handler.obtainMessage(1);
                    msg.arg1 = top;
                    activity.handler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) { }
}
