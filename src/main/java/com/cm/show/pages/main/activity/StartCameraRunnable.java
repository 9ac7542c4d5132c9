/*
 * Task posted through CameraThreadHelper once the transition animation ends. It starts
 * CameraActivity with the activity's tag info and pageFrom, marked as not entered from the camera.
 * It then tells MainActivity the camera has started and resets the cover.
 */
package com.cm.show.pages.main.activity;

import android.content.Intent;

import com.cm.show.pages.photo.camera.CameraActivity;

final class StartCameraRunnable implements Runnable
{
	private final CameraTransitionAnimationListener transition;
	
	StartCameraRunnable(final CameraTransitionAnimationListener transition)
	{
		this.transition = transition;
	}
	
	@Override
	public final void run()
	{
		// 进入CameraActivity
		Intent intent = new Intent(transition.activity, CameraActivity.class);
		// SINGLE_TOP reuses a CameraActivity already at the top of the task instead of stacking a
		// second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("enter_from_camera", false);
		intent.putExtra("extra_taginfo", transition.activity.cameraTagInfo);
		intent.putExtra("extra_page_from", transition.activity.pageFrom);
		transition.activity.startActivity(intent);
		MainActivity.onCameraStarted(transition.activity);
		MainActivity.resetCameraCover(transition.activity);
	}
}
