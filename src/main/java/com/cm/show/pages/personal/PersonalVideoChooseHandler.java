/*
 * Routes messages for a PersonalVideoChooseActivity. Message what 1, sent by
 * PersonalVideoChooseRequestCallback with the position in arg1 and the result extra in obj, goes
 * to onRequestResult; other codes pass to ShineBaseHandler.
 */
package com.cm.show.pages.personal;

import android.os.Message;

import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseHandler;

final class PersonalVideoChooseHandler extends ShineBaseHandler {

	public PersonalVideoChooseHandler(PersonalVideoChooseActivity target) {
		super(target);
	}

	@Override
	public final void handleTargetMessage(IShineBaseHandlerTarget target, Message msg) {
		final PersonalVideoChooseActivity activity = (PersonalVideoChooseActivity) target;
		switch (msg.what) {
		case 1:
			PersonalVideoChooseActivity.onRequestResult(activity, msg);
			break;
		default:
			super.handleTargetMessage(activity, msg);
			break;
		}
	}

}
