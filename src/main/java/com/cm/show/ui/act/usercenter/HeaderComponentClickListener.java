package com.cm.show.ui.act.usercenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.ChooseInterestTagActivity;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.usercenter.comment.CommentActivity;
import com.cm.show.ui.act.usercenter.header.UserCenterHeaderView$OnComponentClickedListener;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_personal_center_add_interest_view;

final class HeaderComponentClickListener implements
        UserCenterHeaderView$OnComponentClickedListener {

    final UserCenterAct activity;

    HeaderComponentClickListener(UserCenterAct activity) {
        this.activity = activity;
    }

    /**
     * Dispatches header taps by type 1 to 7. Any other value is ignored.
     */
    @Override
    public void onComponentClicked(final byte type) {
        // Nothing runs once the activity is finishing, so a closing page starts no screen and
        // sends no request.
        if (activity.isFinishing()) {
            return;
        }
        switch (type) {
            case 1:
                String openId = activity.param.openId;
                String jumpUrl = activity.headerBean.jumpUrl;
                // Without a jump URL, the tap is neither reported nor opens comments.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    ShineInfocReporter.reportCommentAction(activity.param.openId,
                            activity.param.pageSource,
                            (byte) 7);
                    CommentActivity.start(activity, jumpUrl, openId, activity.headerBean.nickName);
                }
                break;

            case 2:
                // ignore repeated clicks within 800 ms
                long now = SystemClock.uptimeMillis();
                // The gap must exceed 800 ms, so exactly 800 is rejected. For example, taps at
                // 1000 and 1700 ms send one follow request, and a third at 1900 ms sends another.
                if (now - activity.loadStartTime > 800L) {
                    activity.loadStartTime = now;
                    activity.requestFollow();
                }
                break;

            case 3:
                activity.downloadCoverVideo();
                break;

            case 4:
                activity.startFbApp();
                break;

            case 5:
                activity.onShareClicked();
                // Reported only after onShareClicked() returns, with action byte 1.
                ShineInfocReporter.reportUserAction((byte) 1,
                        (byte) 5, MainUtils.parseByte(activity.gender),
                        ShineUIHelper.getCurrentUserId(), activity.openid);
                break;

            case 6:
                activity.startInstagramApp();
                break;

            case 7:
                activity.addInterestedUser();
                ChooseInterestTagActivity.start((Context) activity, activity.headerBean.interestTags,
                        ShineInfocReporter$shine_personal_center_add_interest_view.FROM_USER_CENTER);
                break;

            default:
                break;
        }
    }
}
