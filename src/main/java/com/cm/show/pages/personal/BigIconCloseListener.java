/*
 * Click listener that finishes the BigIconActivity it holds whenever the view it is attached to is
 * clicked.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class BigIconCloseListener implements View.OnClickListener {
    final BigIconActivity activity;

    BigIconCloseListener(BigIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
