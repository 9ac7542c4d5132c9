/*
 * Starts the camera for the avatar: it hides the keyboard, closes the picker dialog, sets channel
 * 1 and a request id taken from the clock, then builds a timestamped JPEG path in a shine folder
 * under public Pictures.
 */
package com.cm.show.ui.act.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.cm.show.pages.login.utils.SelectIconHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

final class AvatarCameraClickListener implements View.OnClickListener {
	final RegisterAvatarEditActivity activity;

	AvatarCameraClickListener(final RegisterAvatarEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		if (activity.avatarDialog != null) {
			activity.avatarDialog.dismiss();
		}
		activity.channel = 1;
		activity.pendingRequestId = System.currentTimeMillis();
		// 启动相机
		SelectIconHelper helper = SelectIconHelper.getInstance();
		Uri uri = null;
		// 在外部存储的图片目录下生成拍照输出文件
		if (Environment.getExternalStorageState().equals("mounted")) {
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shine");
			// If storage is not mounted or the folder cannot be made, uri stays null and no camera
			// is started.
			if (dir.exists() || dir.mkdirs()) {
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				uri = Uri.fromFile(new File(dir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));
			}
		}
		if (uri != null) {
			// The URI is kept under the request id so the photo file can be found later; the
			// output extra tells the camera to write there, and request code 4 tags the reply.
			helper.captureUris.put(activity.pendingRequestId, uri);
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", uri);
			intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
			activity.startActivityForResult(intent, 4);
		}
	}
}
