package com.cm.show.ui.act.usercenter;

/**
 * When run, calls onRefreshComplete() on the activity's list view.
 */
final class RefreshRunnable implements Runnable {

    final UserCenterAct activity;

    RefreshRunnable(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
