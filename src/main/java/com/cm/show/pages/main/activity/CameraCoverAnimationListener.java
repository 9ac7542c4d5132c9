/*
 * Runs around the camera cover animation on the main activity. When it starts, it shows the cover
 * and a set of buttons picked by pageFrom, and hides the bottom navigation. When it ends, it posts
 * a camera OPEN control event on the default EventBus, hides the cover and buttons, shows the
 * navigation again and resets the cover through MainActivity.
 */
package com.cm.show.pages.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.ui.ShineUIHelper;

import de.greenrobot.event.EventBus;

final class CameraCoverAnimationListener extends ShineUIHelper.SimpleAnimationListener
{
	final MainActivity activity;
	
	CameraCoverAnimationListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
		activity.cameraAnimLayout.setCoverVisibility(View.VISIBLE);
		// pageFrom values 1 and 8 show every button at once; any other value hides the navigate
		// button and shows only the record button.
		if (1 != activity.pageFrom && 8 != activity.pageFrom)
		{
			activity.cameraAnimLayout.setNavigateBtnVisibility(View.INVISIBLE);
			activity.cameraAnimLayout.setRecordBtnVisibility(View.VISIBLE);
		}
		else
		{
			activity.cameraAnimLayout.setBtnVisibility(View.VISIBLE);
		}
		activity.navigateView.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		EventBus.getDefault().post(
				new ShineListCardCameraControlEvent(
						ShineListCardCameraControlEvent.Status.OPEN));
		
		activity.cameraAnimLayout.setCoverVisibility(View.INVISIBLE);
		activity.cameraAnimLayout.setBtnVisibility(View.INVISIBLE);
		activity.navigateView.setVisibility(View.VISIBLE);
		MainActivity.resetCameraCover(activity);
	}
}
