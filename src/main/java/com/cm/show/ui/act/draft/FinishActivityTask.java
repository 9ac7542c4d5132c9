/*
 * Runs on the UI thread after sharing: it tells the activity that sharing is done, then finishes
 * the activity.
 */
package com.cm.show.ui.act.draft;

final class FinishActivityTask implements Runnable {

	final ShareAndFinishTask shareTask;

	FinishActivityTask (ShareAndFinishTask parent) {
		shareTask = parent;
	}

	@Override
	public final void run () {
		shareTask.activity.onShareDone();
		shareTask.activity.finish();
	}
}
