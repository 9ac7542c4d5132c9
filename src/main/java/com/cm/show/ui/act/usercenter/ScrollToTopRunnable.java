/*
 * When run, smoothly scrolls the given list to its first position; the stored activity is not
 * needed for the scroll.
 */
package com.cm.show.ui.act.usercenter;

import android.widget.ListView;

final class ScrollToTopRunnable implements Runnable {

    final UserCenterAct activity;
    final ListView listView;

    ScrollToTopRunnable(UserCenterAct activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.smoothScrollToPosition(0);
    }
}
