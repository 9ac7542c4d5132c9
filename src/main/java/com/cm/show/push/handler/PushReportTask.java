/*
 * Runnable that reports a sampled event for the message's id through PushUtil;
 * PushNotificationHandler runs it on the background pool when a push jumps directly.
 */
package com.cm.show.push.handler;

import android.app.Application;

import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.PushMessage;

final class PushReportTask implements Runnable {
	final PushNotificationHandler handler;
	final PushMessage message;

	PushReportTask(PushNotificationHandler handler, PushMessage message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
	public final void run() {
		Application localApplication = ApplicationDelegate.getApplication();
		PushUtil.getInstance().reportSampled(localApplication, message.messageId, 2,
				100);
	}
}
