/*
 * Listener tied to one face card, its adapter and its position. When a component click arrives
 * with op type 1, it reports a click for that card with the byte 3.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.shine.ShineListNormalView2$OnComponentClickListener;

final class FaceCardClickListener implements ShineListNormalView2$OnComponentClickListener {
    final UserFilterResultAdpt adapter;
    final FaceCard card;
    final int position;

    FaceCardClickListener(UserFilterResultAdpt adapter, FaceCard card, int position) {
        this.adapter = adapter;
        this.card = card;
        this.position = position;
    }

    @Override
    public final void onComponentClick(byte opType) {
        switch (opType) {
            // Only op type 1 is handled. Any other op type passes through the switch with no
            // effect.
            case 1:
                ReportSceneUtils.reportClick(this.card, (byte) 3);
                break;
        }
    }
}
