/*
 * Runnable that hides the activity's loading view and then puts the held bitmap into its icon
 * view. It reaches both views through the listener it keeps, and since both are view calls it
 * belongs on the main thread.
 */
package com.cm.show.pages.personal;

import android.graphics.Bitmap;
import android.view.View;

final class AvatarShowRunnable implements Runnable {

	final BigIconLoadListener holder;
	final Bitmap bitmap;

	AvatarShowRunnable(BigIconLoadListener holder, Bitmap bitmap) {
		this.holder = holder;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		holder.activity.loadingView.setVisibility(View.GONE);
		holder.activity.iconView.setImageBitmap(bitmap);
	}

}
