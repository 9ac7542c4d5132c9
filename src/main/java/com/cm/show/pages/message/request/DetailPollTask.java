/*
 * TimerTask fired by the detail timer of MessageRequestManager; each run stamps lastDetailPollTime
 * with uptime, which startDetailPolling reads to space restarts, then asks MessageDetailService to
 * fetch the conversation with acknowledgement on.
 */
package com.cm.show.pages.message.request;

import android.os.SystemClock;

import java.util.TimerTask;

final class DetailPollTask extends TimerTask {

	final MessageRequestManager manager;

	final String openId;

	final boolean ack;

	DetailPollTask(MessageRequestManager manager, String openId) {
		this.manager = manager;
		this.openId = openId;
		this.ack = true;
	}

	@Override
	public final void run() {
		MessageRequestManager.lastDetailPollTime = SystemClock.uptimeMillis();
		MessageDetailService.startDetailRequest(openId, ack);
	}

}
