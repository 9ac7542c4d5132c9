/*
 * Forwards a click to the header view's component listener as code 7, which
 * HeaderComponentClickListener handles as a camera request limited to one per two seconds.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerSeven implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerSeven(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.headerView.clickListener != null) {
            this.headerView.clickListener.onComponentClick((byte) 7);
        }
    }
}
