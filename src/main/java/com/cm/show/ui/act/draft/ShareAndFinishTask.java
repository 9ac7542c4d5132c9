/*
 * Posts the share event and then the upload event on the default EventBus. It then schedules
 * FinishActivityTask on the activity's UI thread, because the activity can only be notified and
 * closed there.
 */
package com.cm.show.ui.act.draft;

import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.share.SnsShareEvent;

import de.greenrobot.event.EventBus;

final class ShareAndFinishTask implements Runnable {

	final DraftPreviewActivity activity;
	final SnsShareEvent shareEvent;
	final WebpUpload upload;

	ShareAndFinishTask (DraftPreviewActivity activityToFinish, SnsShareEvent snsShareEvent, WebpUpload preViewEvent) {
		activity = activityToFinish;
		shareEvent = snsShareEvent;
		upload = preViewEvent;
	}

	@Override
	public final void run () {
		EventBus.getDefault().post(shareEvent);
		EventBus.getDefault().post(upload);

		activity.runOnUiThread(new FinishActivityTask(this));
	}
}
