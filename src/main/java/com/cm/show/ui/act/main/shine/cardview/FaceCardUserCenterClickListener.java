/*
 * Opens the user center screen for the author of one FaceCard, found by its openid, and then sends
 * two click reports; onClick never reads the stored webp view.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.view.View;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;

final class FaceCardUserCenterClickListener implements View.OnClickListener {

    final FaceCard card;
    final Context context;
    final ShineCardWebpView webpView;

    FaceCardUserCenterClickListener(final ShineCardWebpView p, final FaceCard card, final Context context) {
        webpView = p;
        this.card = card;
        this.context = context;
    }

    @Override
    public final void onClick(final View v) {
        // The screen opens before either report is sent, so an exception from start means neither
        // report is sent.
        UserCenterAct.start(this.context, new UserCenterActParam((byte) 11, this.card.openid));
        ReportUtils.reportOtherIconClick((byte) 0);
        ReportSceneUtils.reportClick(this.card, (byte) 1);
    }

}
