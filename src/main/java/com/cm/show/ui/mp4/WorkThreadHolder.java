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
	 * Posts nothing once started is false or the handler has been nulled at
	 * teardown.
	 */
	final void post(final Runnable runnable) {
		final Handler h = this.handler;
		if (this.started && h != null) {
			h.post(runnable);
		}
	}
}
