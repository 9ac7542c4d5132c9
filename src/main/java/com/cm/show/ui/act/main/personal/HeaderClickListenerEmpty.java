/*
 * Click listener tied to a header view whose onClick does nothing; it stores the header view but
 * never reads it.
 */
package com.cm.show.ui.act.main.personal;

import android.view.View;

final class HeaderClickListenerEmpty implements View.OnClickListener {
    final MainPersonalHeaderView headerView;

    HeaderClickListenerEmpty(MainPersonalHeaderView mainPersonalHeaderView) {
        this.headerView = mainPersonalHeaderView;
    }

    @Override
    public final void onClick(View view) {
    }
}
