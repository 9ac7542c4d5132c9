/*
 * Routes messages for a PersonalVideoActivity. Message what 1, which PersonalVideoRequestCallback
 * sends with the list position in arg1 and the result extra in obj, goes to onRequestResult; every
 * other code falls back to ShineBaseHandler.
 */
package com.cm.show.pages.personal;

import android.os.Message;

import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

final class PersonalVideoActivityHandler extends ShineBaseHandler {

	public PersonalVideoActivityHandler(PersonalVideoActivity target) {
		super(target);
	}

	@Override
	public final void handleTargetMessage(IShineBaseHandlerTarget target, android.os.Message msg) {
		final PersonalVideoActivity activity = (PersonalVideoActivity) target;
		switch (msg.what) {
		case 1:
			PersonalVideoActivity.onRequestResult(activity, msg);
			break;
		default:
			super.handleTargetMessage(activity, msg);
			break;
		}
	}

}
