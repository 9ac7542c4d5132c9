/*
 * Click handler on the header's tag-guide text that sends code 7 to the header's component-click
 * listener when one is set.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;

final class HeaderTagGuideClickListener implements View.OnClickListener {
    final UserCenterHeaderView headerView;

    HeaderTagGuideClickListener(UserCenterHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        if (this.headerView.onComponentClickedListener != null) {
            this.headerView.onComponentClickedListener.onComponentClick((byte) 7);
        }
    }
}
