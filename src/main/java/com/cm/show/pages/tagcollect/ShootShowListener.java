/*
 * Makes the shoot button visible as its grow animation starts, because the earlier shrink left it
 * INVISIBLE and an invisible view would not show the animation.
 */
package com.cm.show.pages.tagcollect;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class ShootShowListener extends ShineUIHelper.SimpleAnimationListener {

	final TagMainActivity activity;

	ShootShowListener(TagMainActivity parentActivity) {
		super();
		activity = parentActivity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		activity.shootButton.setVisibility(View.VISIBLE);
	}
}
