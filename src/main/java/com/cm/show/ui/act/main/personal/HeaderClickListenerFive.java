/*
 * Forwards a click to the header view's component listener as code 5, which
 * HeaderComponentClickListener handles by clearing the message count and opening the session
 * screen.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerFive implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerFive(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.headerView.clickListener != null) {
            this.headerView.clickListener.onComponentClick((byte) 5);
        }
    }
}
