/*
 * Runnable that restarts index polling on the given manager, for code that schedules work as a
 * Runnable.
 */
package com.cm.show.pages.message.request;

public final class IndexPollStarter implements Runnable {

	final MessageRequestManager manager;


	public IndexPollStarter(MessageRequestManager manager) {
		this.manager = manager;

	}

	@Override
	public final void run() {
		manager.startIndexPolling();

	}

}
