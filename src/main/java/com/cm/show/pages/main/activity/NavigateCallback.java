/*
 * Handles bottom navigation taps for the main activity and ignores them while the camera animation
 * runs. Tag 1 switches to the main tab; if that tab is already shown, it refreshes the current
 * home page and, on page 0, queues a camera OPEN event on the main thread. Tag 2 switches to the
 * personal tab; if already there, it broadcasts a personal tab click, scrolls that fragment to the
 * top and clears its red marker. Any other tag does nothing.
 */
package com.cm.show.pages.main.activity;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.login.LoginLog;
import com.cm.show.pages.personal.event.ShinePersonalTabClickedEvent;
import com.cm.show.ui.MainActNavigateView$ICallback;

import de.greenrobot.event.EventBus;

final class NavigateCallback implements MainActNavigateView$ICallback
{
	final MainActivity activity;
	
	NavigateCallback(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onTabClick(byte tag)
	{
		if (activity.cameraAnimating)
		{
			return;
		}
		
		if (tag == 1)
		{
			if (activity.currentTab == MainActivity.NavigateTab.NAVIGATE_MAIN)
			{
				final MainFragment frag = activity.mainFragment;
				frag.notifyTabSelected();
				if (frag.getCurrentTab() == 0)
				{
					MainThreadHandler.post(new PostCameraOpenRunnable(this));
				}
			}
			else
			{
				MainActivity.switchTab(activity,
						MainActivity.NavigateTab.NAVIGATE_MAIN);
			}
		}
		else if (tag == 2)
		{
			LoginLog.log("MainActivity: personal btn on clicked - start.");
			if (activity.currentTab != MainActivity.NavigateTab.NAVIGATE_PERSONAL)
			{
				MainActivity.switchTab(activity,
						MainActivity.NavigateTab.NAVIGATE_PERSONAL);
			}
			else
			{
			    EventBus.getDefault().post(new ShinePersonalTabClickedEvent());
			    activity.personalFragment.scrollToTop();
				activity.navigateView.setRedPerson(0);
			}
			LoginLog.log("MainActivity: personal btn on clicked - end.");
		}
	}
}
