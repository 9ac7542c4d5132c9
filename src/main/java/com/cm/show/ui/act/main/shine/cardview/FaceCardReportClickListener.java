/*
 * On click, opens the detail screen for one FaceCard through ShineUIHelper.showCardDetail and then
 * records the click through ReportSceneUtils. The byte codes are passed through unchanged, and
 * onClick never reads the stored webp view.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.view.View;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.ShineUIHelper;

final class FaceCardReportClickListener implements View.OnClickListener {

    final Context context;
    final FaceCard card;
    final ShineCardWebpView webpView;

    FaceCardReportClickListener(final ShineCardWebpView p, final Context context, final FaceCard card) {
        webpView = p;
        this.context = context;
        this.card = card;
    }

    @Override
    public final void onClick(final View v) {
        ShineUIHelper.showCardDetail(this.context, this.card, (byte) 11);
        ReportSceneUtils.reportClick(this.card, (byte) 1);
    }

}
