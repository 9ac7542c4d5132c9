/*
 * Routes any click on the attached view to the activity's onBackPressed, so that view acts like
 * the back key.
 */
package com.cm.show.ui.act.rank;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final TopUserActivity activity;

    BackClickListener(TopUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
