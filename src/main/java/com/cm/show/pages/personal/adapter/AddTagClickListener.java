/*
 * Forwards a tap on the add-tag row to the adapter's addTagListener. It does nothing when no
 * listener is set.
 */
package com.cm.show.pages.personal.adapter;

import android.view.View;

final class AddTagClickListener implements View.OnClickListener {

	final com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter adapter;

	AddTagClickListener(
			PersonalCenterTagAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		// The listener is read at click time, so a listener assigned after the row was bound still
		// receives the tap.
		if (this.adapter.addTagListener != null) {
			this.adapter.addTagListener.onAddTagClick();
		}
	}
}
