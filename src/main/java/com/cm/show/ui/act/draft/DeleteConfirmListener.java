/*
 * Confirms the delete dialog: closes the dialog, then deletes the chosen drafts.
 */
package com.cm.show.ui.act.draft;

import android.view.View;

/**
 * Confirms the delete dialog: the chosen drafts are deleted.
 */
final class DeleteConfirmListener implements View.OnClickListener {
    final DraftActivity activity;

    DeleteConfirmListener(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.deleteDialog != null) {
            activity.deleteDialog.dismiss();
        }
        // Runs even when no dialog is set, so the deletion does not depend on the dialog.
        DraftActivity.deleteSelectedDrafts(activity);
    }
}
