/*
 * Click handler for ShineSwitchView. It flips the switch's checked field directly, requests a
 * redraw and passes the new state to its listener, so every click notifies.
 */
package com.cm.show.ui;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {

	final ShineSwitchView switchView;
    
	SwitchClickListener(final ShineSwitchView switchView) {
    	this.switchView = switchView;
    }

	@Override
    public final void onClick(View v) {
		switchView.checked = !switchView.checked;
		switchView.postInvalidate();

		if (null != switchView.changeListener) {
		    switchView.changeListener.onCheckedChanged(switchView.checked);
		}
    }
}
