/*
 * Switches the input panel to keyboard state whenever the text field is touched.
 */
package com.cm.show.pages.message.emoji;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements android.view.View.OnTouchListener {
	final MsgInputFragment fragment;

	InputTouchListener(MsgInputFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onTouch(View view, MotionEvent motionevent) {
		fragment.setPanelState(1);
		// Returning false lets the text field still handle the touch itself.
		return false;
	}
}
