/*
 * Works like the other header listener but reports component code 4; the tapped view is not passed
 * on, and an unset listener makes it a no-op.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class PersonalHeaderClickListenerAlt implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    PersonalHeaderClickListenerAlt(MainPersonalHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        if (this.headerView.clickListener != null)
            this.headerView.clickListener.onComponentClick((byte) 4);
    }
}
