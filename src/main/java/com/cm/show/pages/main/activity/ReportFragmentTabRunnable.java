/*
 * Background task queued by MainFragment.onResume that reports the home pager's current page with
 * the activity's openFavorFromPush flag. It reads viewPager when it runs, so the report is skipped
 * if the fragment has no pager by then. It assumes the activity is MainActivity.
 */
package com.cm.show.pages.main.activity;

import android.app.Activity;

import com.cm.show.pages.main.utils.ReportUtils;
import com.cmcm.push.CMPushLog;

final class ReportFragmentTabRunnable implements Runnable
{
	final MainFragment fragment;
	final Activity activity;
	
	ReportFragmentTabRunnable(final MainFragment fragment, final Activity activity)
	{
		this.fragment = fragment;
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		if (fragment.viewPager != null)
		{
			CMPushLog.getInstance();
			new StringBuilder("MainFragment onResume, tab = ").append(fragment.viewPager.getCurrentItem());
			ReportUtils.reportMainTab((byte) fragment.viewPager.getCurrentItem(), ((MainActivity) activity).openFavorFromPush);
		}
	}
}
