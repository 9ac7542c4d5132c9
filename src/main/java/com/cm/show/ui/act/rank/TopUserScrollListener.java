/*
 * Ties the header video's volume and the title bar's background to how far the list has scrolled,
 * recomputing on every scroll callback; scroll state changes are ignored.
 */
package com.cm.show.ui.act.rank;

import android.widget.AbsListView;

import com.cmcm.shine.R;

final class TopUserScrollListener implements AbsListView.OnScrollListener {
    final TopUserActivity activity;

    TopUserScrollListener(TopUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The threshold is the header height less the title bar height: with a 600px header and a
        // 100px title, sound mutes and the bar turns yellow past 500px.
        int defaultHeight = activity.listView.getDefaulHeaderHeight() - activity.titleLayout.getHeight();
        // while the header is still visible the title bar stays transparent
        if (0 == firstVisibleItem && activity.listView.getNowScrollY() < defaultHeight) {
            activity.videoContainer.setVolume(0.5F, 0.5F);
            activity.titleLayout.setBackgroundResource(R.drawable.icon_detail_title_bg2);
        } else {
            activity.videoContainer.setVolume(0.0F, 0.0F);
            activity.titleLayout.setBackgroundColor(activity.getResources().getColor(R.color.shine_yellow));
        }
    }
}
