/*
 * Plays the transition into the camera. Its start step shows the same cover and buttons as the
 * cover listener, and its end step hands a StartCameraRunnable to CameraThreadHelper, which
 * launches the camera activity.
 */
package com.cm.show.pages.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.pages.photo.camera.utils.CameraThreadHelper;
import com.cm.show.ui.ShineUIHelper;

final class CameraTransitionAnimationListener extends ShineUIHelper.SimpleAnimationListener
{
	final MainActivity activity;
	
	CameraTransitionAnimationListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
		activity.cameraAnimLayout.setCoverVisibility(View.VISIBLE);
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
		// Cover and navigation are left as they are here; StartCameraRunnable resets the cover
		// after it starts the camera.
		CameraThreadHelper.post(new StartCameraRunnable(this));
	}
}
