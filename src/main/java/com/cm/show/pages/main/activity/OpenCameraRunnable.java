/*
 * Posts a camera OPEN event for the list cards when run; TabClickListener queues it on the main
 * thread after a click while page 0 is current.
 */
package com.cm.show.pages.main.activity;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent.Status;

import de.greenrobot.event.EventBus;

final class OpenCameraRunnable implements Runnable {
	final TabClickListener tabListener;
    OpenCameraRunnable(TabClickListener tabListener){
    	this.tabListener=tabListener;
    }
	@Override
	public final void run() {
		EventBus.getDefault().post(new ShineListCardCameraControlEvent(Status.OPEN));
	}
}
