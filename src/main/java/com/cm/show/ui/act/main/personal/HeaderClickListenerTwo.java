/*
 * Forwards a click to the header view's component listener as code 2. HeaderComponentClickListener
 * has no case for 2, so with that listener the click has no effect.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerTwo implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerTwo(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.headerView.clickListener != null) {
            this.headerView.clickListener.onComponentClick((byte) 2);
        }
    }
}
