/*
 * Opens the gallery for the avatar: hides the keyboard, dismisses the picker dialog, sets channel
 * 2 for the gallery path, then hands the activity to the helper's pickFromGallery.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.pages.login.utils.SelectIconHelper;

final class AvatarGalleryClickListener implements View.OnClickListener {
	final RegisterAvatarEditActivity activity;

	AvatarGalleryClickListener(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.hideKeyboard();
		if (activity.avatarDialog != null) {
			activity.avatarDialog.dismiss();
		}
		activity.channel = 2;
		// 启动相册
		SelectIconHelper.getInstance();
		SelectIconHelper.pickFromGallery(activity);
	}
}
