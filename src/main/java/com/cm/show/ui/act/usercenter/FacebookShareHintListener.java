package com.cm.show.ui.act.usercenter;

import com.cm.show.pages.detail.view.FacebookHint$FacebookShareHintListener;

/**
 * Forwards a tap on the Facebook share hint to the activity's shareCover().
 */
final class FacebookShareHintListener
        implements FacebookHint$FacebookShareHintListener {

    final UserCenterAct activity;

    FacebookShareHintListener(UserCenterAct activity) {
        this.activity = activity;
    }

    @Override
    public void onShareHintClicked() {
        activity.shareCover();
    }
}
