/*
 * Sends a click on the share screen's exit button through the activity's back handling, including
 * its back report.
 */
package com.cm.show.ui.act.share;

import android.view.View;

final class BackButtonClickListener implements View.OnClickListener {
    final ShareActivity activity;

    BackButtonClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
