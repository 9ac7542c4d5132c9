/*
 * Handles pull gestures on the user center list: pulling down does nothing, while pulling up asks
 * the activity to refresh and logs a page event only when tryRefresh returns true, so refused
 * loads are not reported.
 */
package com.cm.show.ui.act.usercenter;

import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$OnRefreshListener2;
import com.cm.show.ui.report.ShineInfocReporter;

final class RefreshListener implements PullToRefreshBase$OnRefreshListener2<ListView> {

    final UserCenterAct activity;

    RefreshListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh() { }

    @Override
    public void onPullUpToRefresh() {
        if (activity.tryRefresh()) {
            ShineInfocReporter.reportOtherPage(activity.param.url,
                    activity.param.type, (byte) 2);
        }
    }
}
