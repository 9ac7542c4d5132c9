/*
 * Hides the invalid-input tip by setting it to GONE once its animation ends; start and repeat
 * events are ignored.
 */
package com.cm.show.ui.act.register;

import android.view.View;
import android.view.animation.Animation;

final class InvalidTipHideListener implements Animation.AnimationListener {
	final RegisterInvalidTipView view;

	InvalidTipHideListener(final RegisterInvalidTipView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE also removes the view from layout, not only from sight.
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
