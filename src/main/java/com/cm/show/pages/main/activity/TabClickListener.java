/*
 * Handles a tab click on the pager strip. When the strip passes false, it tells the fragment a tab
 * was selected and, if page 0 is current, reopens the card camera from the main thread.
 */
package com.cm.show.pages.main.activity;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.base.BaseTabPagerStrip;

final class TabClickListener implements BaseTabPagerStrip.IOnTabClickedListener {
	final MainFragment fragment;
	TabClickListener(final MainFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void onTabClicked(boolean isClickSelectPage) {
		if (isClickSelectPage) {
			return;
		}
		fragment.notifyTabSelected();
		if (fragment.getCurrentTab() == 0) {
			MainThreadHandler.post(new OpenCameraRunnable(this));
		}
	}
}
