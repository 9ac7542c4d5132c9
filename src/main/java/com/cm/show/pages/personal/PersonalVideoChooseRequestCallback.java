package com.cm.show.pages.personal;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

/**
 * Turns a request result into handler message 1, tagged with the list position given at
 * construction.
 */
final class PersonalVideoChooseRequestCallback implements ShinePostBaseRequest$IRequestCallback {
	final PersonalVideoChooseActivity activity;
	final int position;

	PersonalVideoChooseRequestCallback(PersonalVideoChooseActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onResult(ShinePostBaseRequest$Result result) {
		// Goes through the activity's handler so the result is processed on that handler's thread;
		// what 1 reaches onRequestResult.
		Message msg = activity.handler.obtainMessage(1);
		msg.arg1 = position;
		// A null result still sends the message, with obj left null.
		if (result != null) {
			msg.obj = result.extra;
		}
		activity.handler.sendMessage(msg);
	}
}
