/*
 * Routes taps on user center header components to the activity, where a byte type code picks one
 * action: opening comments, liking the cover, downloading the cover video, showing the big icon,
 * calling favorUser, starting a chat or choosing interest tags. Nothing runs once the activity is
 * finishing. Several cases read the activity's param and headerBean, so those must be set before
 * taps arrive.
 */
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

    @Override
    public void onComponentClick(final byte type) {
        // Returning early keeps a closing screen from starting new activities or requests.
        if (activity.isFinishing()) {
            return;
        }
        switch (type) {
            case 1:
                String openId = activity.param.url;
                String jumpUrl = activity.headerBean.resId;
                // With an empty resId nothing is reported or started; otherwise the comment screen
                // receives resId, param.url and the nickname.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    ShineInfocReporter.reportOtherPage(activity.param.url,
                            activity.param.type,
                            (byte) 7);
                    CommentActivity.start(activity, jumpUrl, openId, activity.headerBean.nickname);
                }
                break;

            case 2:
                // ignore repeated clicks within 800 ms
                long now = SystemClock.uptimeMillis();
                // loadStartTime serves as the last accepted like time: after a tap at 1000 ms, one
                // at 1500 ms is dropped (500 is not over 800) and one at 1900 ms passes and resets
                // it; uptimeMillis is unaffected by wall clock changes.
                if (now - activity.loadStartTime > 800L) {
                    activity.loadStartTime = now;
                    activity.requestCoverLike();
                }
                break;

            case 3:
                activity.downloadCoverVideo();
                break;

            case 4:
                activity.showBigIcon();
                break;

            case 5:
                activity.favorUser();
                // Reported only after favorUser() returns, with action byte 1.
                ShineInfocReporter.reportFavorButtonStatic((byte) 1,
                        (byte) 5, MainUtils.parseByte(activity.gender),
                        ShineUIHelper.getGender(), activity.openid);
                break;

            case 6:
                activity.startChat();
                break;

            case 7:
                // The flag is set before the chooser screen is launched, so it is already true
                // when that screen takes over.
                activity.pendingResume = true;
                ChooseInterestTagActivity.start((Context) activity, activity.headerBean.userTags,
                        ShineInfocReporter$shine_personal_center_add_interest_view.FROM_USER_CENTER);
                break;

            // Unknown type codes are ignored.
            default:
                break;
        }
    }
}
