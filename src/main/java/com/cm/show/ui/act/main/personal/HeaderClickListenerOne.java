/*
 * Forwards a click to the header view's component listener as code 1, which
 * HeaderComponentClickListener handles by opening the video chooser with the fragment's cover URL.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerOne implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerOne(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.headerView.clickListener != null) {
            this.headerView.clickListener.onComponentClick((byte) 1);
        }
    }
}
