/*
 * Handles title bar clicks on the country selection screen: component 2 finishes the activity with
 * its animation, and any other component id is ignored.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class SelectCountryTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
	final RegisterSelectCountryActivity activity;

	SelectCountryTitleClickListener(final RegisterSelectCountryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onComponentClick(View view, byte componentId) {
		switch (componentId) {
			case 2:
				activity.finishWithAnimation();
				break;
			default:
				break;
		}
	}
}
