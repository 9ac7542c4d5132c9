/*
 * Once the shoot button's shrink animation ends, sets the button to INVISIBLE rather than GONE, so
 * it keeps its layout space for the later grow-back.
 */
package com.cm.show.pages.tagcollect;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class ShootHideListener extends ShineUIHelper.SimpleAnimationListener {

	final TagMainActivity activity;

	ShootHideListener(TagMainActivity parentActivity) {
		super();
		activity = parentActivity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.shootButton.setVisibility(View.INVISIBLE);
	}
}
