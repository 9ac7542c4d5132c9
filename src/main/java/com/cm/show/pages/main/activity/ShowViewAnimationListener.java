/*
 * Animation listener that makes the activity's shoot button visible as soon as the animation
 * starts, so the button can be seen while it animates in.
 */
package com.cm.show.pages.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class ShowViewAnimationListener extends ShineUIHelper.SimpleAnimationListener
{
	final MainActivity activity;
	
	ShowViewAnimationListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationStart(Animation animation)
	{
		activity.shootButton.setVisibility(View.VISIBLE);
	}
}
