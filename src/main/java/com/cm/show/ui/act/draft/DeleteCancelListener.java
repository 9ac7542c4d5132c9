/*
 * Closes the draft box's delete dialog without deleting anything.
 */
package com.cm.show.ui.act.draft;

import android.view.View;

/**
 * Closes the delete dialog of the draft box.
 */
final class DeleteCancelListener implements View.OnClickListener {
    final DraftActivity activity;

    DeleteCancelListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The dialog may not exist yet; then a tap does nothing.
        if (activity.deleteDialog != null) {
            activity.deleteDialog.dismiss();
        }
    }
}
