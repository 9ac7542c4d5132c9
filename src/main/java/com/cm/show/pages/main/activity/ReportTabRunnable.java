/*
 * Task that reports the main fragment's current home page as a byte, together with the activity's
 * openFavorFromPush flag, both read when it runs.
 */
package com.cm.show.pages.main.activity;

import com.cm.show.pages.main.utils.ReportUtils;

final class ReportTabRunnable implements Runnable
{
	final MainActivity activity;
	
	ReportTabRunnable(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		ReportUtils.reportMainTab((byte) activity.mainFragment.getCurrentTab(), activity.openFavorFromPush);
	}
}
