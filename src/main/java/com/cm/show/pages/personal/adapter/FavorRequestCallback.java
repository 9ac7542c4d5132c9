/*
 * Receives the follow request's result. It first posts the task that hides the loading dialog.
 * When the response carries a valid ShineFavorBean, it copies the returned relation into the
 * notification data. It then posts FavorResultTask with the result code to refresh the row.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.ui.request.ShineFavorBean;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class FavorRequestCallback implements ShinePostBaseRequest$IRequestCallback {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;
	final NotificationData$Data data;
	final FavorViewHolder holder;

	FavorRequestCallback(NotificationFavorAdapter notiAdapter,
			NotificationData$Data data,
			FavorViewHolder holder) {
		adapter = notiAdapter;
		this.data = data;
		this.holder = holder;
	}

	@Override
	public final void onResult(ShinePostBaseRequest$Result result) {
		com.cm.show.pages.personal.adapter.NotificationFavorAdapter notiAdapter = this.adapter;
		MainThreadHandler.post(new FavorHideLoadingTask(notiAdapter));

		byte code;
		// A null result is treated as code 2, which FavorResultTask ignores because it acts only
		// on code 0.
		if (result == null) {
			code = 2;
		} else {
			code = result.code;
			Object extra = result.extra;
			if (extra != null && (extra instanceof ShineFavorBean)
					&& ((ShineFavorBean) extra).isValid()) {
				String relation = ((ShineFavorBean) extra).getData().getRelation();
				// The relation is written before FavorResultTask is posted, so that task reads the
				// updated value when it runs.
				this.data.setRelation(relation);
			}
		}

		MainThreadHandler.post(new FavorResultTask(this, code));
	}
}
