/*
 * Picks the avatar image's scale type from the downloaded bitmap's size: CENTER_CROP when both
 * sides are under 180dp converted to pixels, otherwise FIT_CENTER.
 */
package com.cm.show.ui.act.register;

import android.widget.ImageView;

import com.cm.common.common.DimenUtils;

final class AvatarScaleRunnable implements Runnable {
	final AvatarIconDownloadListener outer;
	final int                        width;
	final int                        height;

	AvatarScaleRunnable(final AvatarIconDownloadListener outer, int width, int height) {
		this.outer = outer;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void run() {
		int size = DimenUtils.dipToPx(outer.activity.getBaseContext(), 180.0F);
		// Example: if dipToPx gives 360, a 300x400 bitmap has one side at or over it, so
		// FIT_CENTER is used.
		if (width < size && height < size) {
			outer.activity.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		} else {
			outer.activity.avatarImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}
}
