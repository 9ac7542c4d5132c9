/*
 * Click handler that sends code 1 to the cover view's component-click listener and does nothing
 * while no listener is set.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;

final class CoverPlayClickListener implements View.OnClickListener {
    final UserCenterCoverView coverView;

    CoverPlayClickListener(UserCenterCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public final void onClick(View view) {
        if (this.coverView.componentClickedListener != null) {
            this.coverView.componentClickedListener.onComponentClick((byte) 1);
        }
    }
}
