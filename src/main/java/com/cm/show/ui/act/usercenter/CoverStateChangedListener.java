/*
 * Maps cover state codes from the user center cover view onto the activity's report fields: states
 * 1 to 3 set reportSource, states 4 to 6 set reportResult.
 */
package com.cm.show.ui.act.usercenter;

import com.cm.show.ui.act.usercenter.header.UserCenterCoverView$OnCoverStateChangedListener;

final class CoverStateChangedListener implements UserCenterCoverView$OnCoverStateChangedListener {

    final UserCenterAct activity;

    CoverStateChangedListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCoverStateChanged(byte state) {
        // The mapping is not the identity: state 1 gives source 3, 2 gives 1, 3 gives 2, and
        // states 4, 5, 6 give results 3, 1, 2; any other state leaves both fields unchanged.
        switch (state) {
            case 1:
                activity.reportSource = 3;
                break;
            case 2:
                activity.reportSource = 1;
                break;
            case 3:
                activity.reportSource = 2;
                break;
            case 4:
                activity.reportResult =
                        3;
                break;
            case 5:
                activity.reportResult =
                        1;
                break;
            case 6:
                activity.reportResult =
                        2;
                break;
            default:
                break;
        }
    }
}
