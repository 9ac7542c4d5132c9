package com.cm.show.ui.mp4;

import android.os.Handler;
import android.os.HandlerThread;

final class WorkThreadHolder {
	boolean started;
	Handler handler;
	HandlerThread thread;
	final ShineMp4Player player;

	WorkThreadHolder(final ShineMp4Player player) {
		super();
		this.player = player;
	}

	/**
	 * Posts nothing once started is false, which also keeps it away from the handler nulled at
	 * teardown.
	 */
	final void post(final Runnable runnable) {
		if (this.started) {
			this.handler.post(runnable);
		}
	}
}
