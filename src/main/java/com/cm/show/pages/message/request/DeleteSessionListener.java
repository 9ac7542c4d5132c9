/*
 * Converts a delete-session reply into a DeleteSessionResult posted on the default EventBus. An
 * empty body or an HTTP error posts a result built with -1, so subscribers receive a result in
 * both cases.
 */
package com.cm.show.pages.message.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.show.pages.message.request.result.DeleteSessionResult;

import de.greenrobot.event.EventBus;

public final class DeleteSessionListener extends AbstractHttpMsgListener {
	
	final MessageRequestManager manager;
	
	public DeleteSessionListener(MessageRequestManager manager) {
		
		this.manager = manager;
	}
	
	@Override
    public final void onStatus(int status, String str) {
		// The -1 default covers an empty body; any other body is parsed into the result instead.
		DeleteSessionResult delSessionResult = new DeleteSessionResult(-1);
		if (!TextUtils.isEmpty(str)) {
			delSessionResult = DeleteSessionResult.parse(str);
		}
		EventBus.getDefault().post(delSessionResult);
	}

	@Override
    public final void onError(HttpException httpException) {
		EventBus.getDefault().post(new DeleteSessionResult(-1));
	}

	@Override
    public final void onComplete() {
		new DeleteSessionResult(-1);
	}
}
