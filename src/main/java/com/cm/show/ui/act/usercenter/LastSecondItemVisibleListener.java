/*
 * Calls the activity's tryRefresh when the second-to-last list item becomes visible, the same
 * action LastItemVisibleListener takes for the last item.
 */
package com.cm.show.ui.act.usercenter;

import com.cm.pulltorefresh.PullToRefreshBase$OnLastSecondItemVisibleListener;

final class LastSecondItemVisibleListener implements PullToRefreshBase$OnLastSecondItemVisibleListener {
    final UserCenterAct activity;

    LastSecondItemVisibleListener(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onLastSecondItemVisible() {
        activity.tryRefresh();
    }
}
