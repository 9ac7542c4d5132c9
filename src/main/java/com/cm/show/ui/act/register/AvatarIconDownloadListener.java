/*
 * Receives the avatar download result. On success it queues a scale-type update on the UI thread
 * using the bitmap's size, crops the bitmap to a square, saves it as JPEG at the helper's icon
 * path and marks the source DOWNLOADED. An IOException while saving, or a failed load, marks it
 * FAILED.
 */
package com.cm.show.ui.act.register;

import android.graphics.Bitmap;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginLog;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.pages.detail.view.AsyncCircleImageView$ImageDownloadListener;

import java.io.IOException;

final class AvatarIconDownloadListener implements AsyncCircleImageView$ImageDownloadListener {
	final RegisterAvatarEditActivity activity;

	AvatarIconDownloadListener(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadSuccess(Bitmap bitmap) {
		if (bitmap != null) {
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();
			activity.runOnUiThread(new AvatarScaleRunnable(this, width, height));
		}
		try {
			LoginLog.log(" download ICON success");

			// 剪切为正方形
			Bitmap resizedBitmap = NormalTools.cropToSquare(bitmap);
			// 存储到头像文件
			SelectIconHelper.getInstance();
			// The icon path is prepared before the save so that iconPath names the target file.
			SelectIconHelper.prepareIconPath();
			NormalTools.saveBitmapAsJpeg(activity, resizedBitmap, SelectIconHelper.iconPath);
			activity.avatarSource = AvatarSource.DOWNLOADED;
		} catch (IOException e) {
			activity.avatarSource = AvatarSource.FAILED;
		}
	}

	@Override
	public final void onLoadFailed() {
		activity.avatarSource = AvatarSource.FAILED;
	}
}
