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
    public void a() { }

    @Override
    public void b() {
        // The comment action is reported only when tryRefresh() returns true, so refused refreshes
        // go unreported.
        if (activity.tryRefresh()) {
            ShineInfocReporter.reportCommentAction(activity.param.openId,
                    activity.param.pageSource, (byte) 2);
        }
    }
}
