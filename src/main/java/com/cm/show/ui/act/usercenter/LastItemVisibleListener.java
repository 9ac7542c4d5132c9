/*
 * Pull-to-refresh callback that calls the activity's tryRefresh whenever the list's last item
 * becomes visible.
 */
package com.cm.show.ui.act.usercenter;

import com.cm.pulltorefresh.PullToRefreshBase$OnLastItemVisibleListener;

final class LastItemVisibleListener implements PullToRefreshBase$OnLastItemVisibleListener {
    final UserCenterAct activity;

    LastItemVisibleListener(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onLastItemVisible() {
        activity.tryRefresh();
    }
}
