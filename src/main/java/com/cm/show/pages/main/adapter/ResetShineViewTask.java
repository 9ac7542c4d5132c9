/*
 * UI-thread Runnable that scrolls the shine pager view to the top when it exists and sets tab 0's
 * load state to -1.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.ui.act.main.shine.MainShinePagerView;

/**
 * 重置视图
 * 
 */
final class ResetShineViewTask implements Runnable {
	final DataChangeObserver observer;

	ResetShineViewTask(DataChangeObserver datachangeobserver) {
		observer = datachangeobserver;
	}

	public final void run() {
		MainShinePagerView shinepagerview = observer.adapter
				.getShinePagerView();
		if (shinepagerview != null) {
			shinepagerview.scrollToTop();
		}
		// This runs even when the view is absent, so tab 0's state is reset either way.
		observer.adapter.tabLoadStates[0] = -1;
	}
}
