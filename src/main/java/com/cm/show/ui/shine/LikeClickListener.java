/*
 * Click handler for a card's like area that only reports component 2 to the card's listener, and
 * does nothing when none is set.
 */
package com.cm.show.ui.shine;

import android.view.View;

final class LikeClickListener implements View.OnClickListener {
    final ShineListNormalView2 normalView;

    LikeClickListener(ShineListNormalView2 shineListNormalView2) {
        this.normalView = shineListNormalView2;
    }

    @Override
    public final void onClick(View view) {
        if (this.normalView.componentListener != null) {
            this.normalView.componentListener.onComponentClick((byte) 2);
        }
    }
}
