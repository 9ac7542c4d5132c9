/*
 * Animation listener that makes the activity's shoot button invisible only once the animation
 * ends, so the button stays visible while the hide animation plays.
 */
package com.cm.show.pages.main.activity;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class HideViewAnimationListener extends ShineUIHelper.SimpleAnimationListener
{
	final MainActivity activity;
	
	HideViewAnimationListener(final MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onAnimationEnd(Animation animation)
	{
		activity.shootButton.setVisibility(View.INVISIBLE);
	}
}
