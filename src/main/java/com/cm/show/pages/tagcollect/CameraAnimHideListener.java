/*
 * Animation callback for the closing camera transition: when the animation ends, it hides the
 * activity's camera animation layout with GONE so the layout stops covering the page.
 */
package com.cm.show.pages.tagcollect;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class CameraAnimHideListener extends ShineUIHelper.SimpleAnimationListener {

	final TagMainActivity activity;

	CameraAnimHideListener(TagMainActivity parentActivity) {
		super();
		activity = parentActivity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.cameraAnimLayout.setVisibility(View.GONE);
	}
}
