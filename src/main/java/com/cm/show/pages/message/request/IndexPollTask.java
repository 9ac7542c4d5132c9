/*
 * Each tick of the index timer stamps lastIndexPollTime, which startIndexPolling uses for its
 * first delay, then starts an index sync with ack false, so no mark-all-read pass follows.
 */
package com.cm.show.pages.message.request;

import android.os.SystemClock;

import java.util.TimerTask;

final class IndexPollTask extends TimerTask {

	final MessageRequestManager manager;
	
	IndexPollTask(MessageRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		MessageRequestManager.lastIndexPollTime = SystemClock.uptimeMillis();
		MessageIndexService.startIndexSync(false);
	}

}
