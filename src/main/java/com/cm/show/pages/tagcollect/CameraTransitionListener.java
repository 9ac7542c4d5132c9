/*
 * Callback for the opening camera transition. When the animation starts, it hides the bobbing hint
 * text and stops its animation. When the animation ends, it launches CameraActivity with the
 * current tag info.
 */
package com.cm.show.pages.tagcollect;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.ui.ShineUIHelper;

final class CameraTransitionListener extends ShineUIHelper.SimpleAnimationListener {

	final TagMainActivity activity;

	CameraTransitionListener(TagMainActivity parentActivity) {
		super();
		activity = parentActivity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.tipView.setVisibility(View.GONE);
		activity.tipView.clearAnimation();
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Intent intent = new Intent(activity,
				CameraActivity.class);
		// SINGLE_TOP reuses a camera activity that is already on top instead of stacking another
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("enter_from_camera",
				false);
		intent.putExtra("extra_taginfo", activity.tagInfo);
		intent.putExtra("extra_page_from",
				(byte) 4);
		activity.startActivity(intent);
	}
}
