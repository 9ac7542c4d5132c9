/*
 * Closes the comment screen when the title bar reports component 2 and ignores every other
 * component.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class CommentTitleClickListener implements
		ShineActCustomTitleLayout$OnComponentClicked {
	final CommentActivity activity;

	CommentTitleClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View child, byte componentId) {
		switch (componentId) {
		case 2:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
