/*
 * Recolors the account underline as its field gains or loses focus, reading the selected or
 * unselected color from the owning layout's resources each time the callback fires.
 */
package com.cm.show.ui.act.register;

import android.content.res.Resources;
import android.view.View;

import com.cmcm.shine.R;

final class AccountLineFocusListener implements View.OnFocusChangeListener {
	final AccountPasswordLayout layout;

	AccountLineFocusListener(final AccountPasswordLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		Resources rs = layout.getResources();
		layout.accountLine.setBackgroundColor(hasFocus ? rs.getColor(R.color.shine_register_line_selected) : rs
				.getColor(R.color.shine_register_line_unselected));
	}
}
