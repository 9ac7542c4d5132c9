/*
 * Reports that a main page was shown, with its position cast to a byte and the activity's push
 * flag, and is run on the background pool.
 */
package com.cm.show.pages.main.activity;

import com.cm.show.pages.main.utils.ReportUtils;

final class PagerShowRunnable implements Runnable {
	final MainPagerListener listener;
	final int position;
    PagerShowRunnable(MainPagerListener listener,int position){
    	this.listener=listener;
    	this.position=position;
    }
    @Override
    public final void run() {
    	// The push flag is read when the task runs, not when it was queued.
    	ReportUtils.reportMainPageShow((byte)position,
				((MainActivity)listener.fragment.getActivity()).openFavorFromPush);
    }
}
