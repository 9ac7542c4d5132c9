/*
 * Click handler shared by a normal card's picture, user and description areas: it opens the card
 * detail with the view's context, data and userHomeSource, then reports component 1 to the card's
 * listener when one is set.
 */
package com.cm.show.ui.shine;

import android.view.View;

import com.cm.show.ui.ShineUIHelper;

final class CardClickListener implements View.OnClickListener {
    final ShineListNormalView2 normalView;

    private CardClickListener(ShineListNormalView2 shineListNormalView2) {
        this.normalView = shineListNormalView2;
    }

    CardClickListener(ShineListNormalView2 shineListNormalView2, byte b) {
        this(shineListNormalView2);
    }

    @Override
    public final void onClick(View view) {
        ShineUIHelper.showCardDetail(this.normalView.getContext(), this.normalView.data, this.normalView.userHomeSource);
        if (this.normalView.componentListener != null) {
            this.normalView.componentListener.onComponentClick((byte) 1);
        }
    }
}
