/*
 * Forwards any tap to the header view's click listener as component code 6, and does nothing while
 * that listener is unset.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class PersonalHeaderClickListener implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    PersonalHeaderClickListener(MainPersonalHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public final void onClick(View view) {
        if (this.headerView.clickListener != null)
            this.headerView.clickListener.onComponentClick((byte) 6);
    }
}
