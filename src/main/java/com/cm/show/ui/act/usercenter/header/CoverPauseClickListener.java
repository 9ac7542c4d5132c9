/*
 * Click handler that sends code 2 to the cover view's component-click listener; the listener is
 * read at click time, so one set later still receives it.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;

final class CoverPauseClickListener implements View.OnClickListener {
    final UserCenterCoverView coverView;

    CoverPauseClickListener(UserCenterCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        if (this.coverView.componentClickedListener != null) {
            this.coverView.componentClickedListener.onComponentClick((byte) 2);
        }
    }
}
