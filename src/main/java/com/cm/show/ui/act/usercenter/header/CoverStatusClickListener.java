/*
 * Click handler that sends code 3 to the cover's component-click listener, but only while the
 * cover's progress bar reports status 2; clicks in any other status are ignored.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;

final class CoverStatusClickListener implements View.OnClickListener {
    final UserCenterCoverView coverView;

    CoverStatusClickListener(UserCenterCoverView cover) {
        this.coverView = cover;
    }

    @Override
    public final void onClick(View view) {
        if (2 == this.coverView.progressBar.getStatus() && this.coverView.componentClickedListener != null) {
            this.coverView.componentClickedListener.onComponentClick((byte) 3);
        }
    }
}
