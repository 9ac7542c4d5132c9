package com.cm.show.pages.personal;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

/**
 * Turns a request result into handler message 1, tagged with the list position this callback was
 * created for.
 */
final class PersonalVideoRequestCallback implements ShinePostBaseRequest$IRequestCallback {
	final PersonalVideoActivity activity;
	final int position;

	PersonalVideoRequestCallback(PersonalVideoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onResult(ShinePostBaseRequest$Result result) {
		// The result goes through the activity's handler so it is processed on that handler's
		// thread; PersonalVideoActivityHandler routes what 1 to onRequestResult.
		Message msg = activity.handler.obtainMessage(1);
		msg.arg1 = position;
		// A null result still sends the message, with obj left null, so the receiver must accept a
		// missing extra.
		if (result != null) {
			msg.obj = result.extra;
		}
		activity.handler.sendMessage(msg);
	}
}
