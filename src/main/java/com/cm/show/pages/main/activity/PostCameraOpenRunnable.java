/*
 * Main-thread task queued by NavigateCallback that posts a camera OPEN control event on the
 * default EventBus; the stored callback is never read.
 */
package com.cm.show.pages.main.activity;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;

import de.greenrobot.event.EventBus;

final class PostCameraOpenRunnable implements Runnable
{
	private final NavigateCallback callback;
	
	PostCameraOpenRunnable(final NavigateCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public final void run()
	{
		EventBus.getDefault().post(
				new ShineListCardCameraControlEvent(
						ShineListCardCameraControlEvent.Status.OPEN));
	}
}
