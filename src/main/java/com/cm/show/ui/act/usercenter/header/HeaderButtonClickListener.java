/*
 * Click handler for the header's button area; it sends code 6 to the header's listener when the
 * favor flag is set at click time, and code 5 otherwise.
 */
package com.cm.show.ui.act.usercenter.header;

import android.view.View;

final class HeaderButtonClickListener implements View.OnClickListener {
    final UserCenterHeaderView headerView;

    HeaderButtonClickListener(UserCenterHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        if(this.headerView.onComponentClickedListener != null) {
            this.headerView.onComponentClickedListener.onComponentClick(this.headerView.favor ? ((byte)6) : ((byte)5));
        }
    }
}
