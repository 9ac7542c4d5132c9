/*
 * Click handler that only closes the activity's delete dialog and leaves the draft alone; it skips
 * the call when no dialog exists.
 */
package com.cm.show.ui.act.draft;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	final DraftPreviewActivity activity;

	DismissDialogListener (DraftPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View v) {
		if (null != activity.deleteDialog) {
			activity.deleteDialog.dismiss();
		}
	}

}
