/*
 * Task that reports the main activity's current navigation tab as a main page start, sent as its
 * enum ordinal narrowed to a byte.
 */
package com.cm.show.pages.main.activity;

import com.cm.show.pages.main.utils.ReportUtils;

final class ReportNavigateTabRunnable implements Runnable
{
	final MainActivity activity;
	
	ReportNavigateTabRunnable(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		ReportUtils.reportMainPageStart((byte) activity.currentTab.ordinal());
	}
}
