/*
 * Runnable that hides the loading view of the activity it reaches through the held listener; as a
 * view call, it belongs on the main thread.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class AvatarHideRunnable implements Runnable {

	final BigIconLoadListener holder;

	AvatarHideRunnable(BigIconLoadListener holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		holder.activity.loadingView.setVisibility(View.GONE);
	}

}
