/*
 * Turns the reply to a user-status request into a CheckUserStatusEvent posted on the default
 * EventBus, so subscribers get the result without holding this listener. An empty body or an HTTP
 * error both post an event built with code -1.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.show.pages.message.request.result.CheckUserStatusEvent;

import de.greenrobot.event.EventBus;

final class CheckUserStatusListener extends AbstractHttpMsgListener {
	
	final MessageRequestManager manager;
	
	CheckUserStatusListener(MessageRequestManager manager) {
		
		this.manager = manager;
	}
	
	@Override
    public final void onStatus(int status, String str) {
		// Starts as the -1 event so an empty body still posts something; a non-empty body is
		// parsed instead.
		CheckUserStatusEvent checkUserStatusEvent = new CheckUserStatusEvent(-1);
		if (!TextUtils.isEmpty(str)) {
			checkUserStatusEvent = CheckUserStatusEvent.fromJson(str);
		}
		EventBus.getDefault().post(checkUserStatusEvent);
	}

	@Override
    public final void onError(HttpException httpException) {
		EventBus.getDefault().post(new CheckUserStatusEvent(-1));
	}

	@Override
    public final void onComplete() {
		new CheckUserStatusEvent(-1);
	}
}
