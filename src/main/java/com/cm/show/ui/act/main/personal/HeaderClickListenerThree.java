/*
 * Forwards a click to the header view's component listener as code 3, which
 * HeaderComponentClickListener handles by opening the user edit screen.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerThree implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerThree(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
        // When no listener is set, the click is dropped.
        if (this.headerView.clickListener != null) {
            this.headerView.clickListener.onComponentClick((byte) 3);
        }
    }
}
