/*
 * Click handler that closes the activity's delete dialog when one is open, then deletes the
 * current draft and refreshes the activity's draft list.
 */
package com.cm.show.ui.act.draft;

import android.view.View;

final class DismissAndRefreshListener implements View.OnClickListener {

	final DraftPreviewActivity activity;

	DismissAndRefreshListener (DraftPreviewActivity preViewActivity) {
			activity = preViewActivity;
	}

	@Override
	public final void onClick (View v) {
		if (null != activity.deleteDialog) {
			activity.deleteDialog.dismiss();
		}
		DraftPreviewActivity.deleteDraft(activity);
		DraftPreviewActivity.refreshDrafts(activity);
	}
}
