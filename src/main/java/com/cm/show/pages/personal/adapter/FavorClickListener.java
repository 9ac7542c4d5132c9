/*
 * Handles a tap on a notification's follow button. It sends a ShineFavorRequest for the sender's
 * openid, posts a task that shows the loading dialog, and reports the tap. The request's
 * FavorRequestCallback later hides the dialog and posts FavorResultTask, which redraws the row
 * held by the given FavorViewHolder.
 */
package com.cm.show.pages.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineFavorRequest;

final class FavorClickListener implements View.OnClickListener {

	final com.cm.show.pages.personal.adapter.NotificationFavorAdapter adapter;
	final NotificationData$Data data;
	final FavorViewHolder holder;

	FavorClickListener(NotificationFavorAdapter notiAdapter,
			NotificationData$Data data,
			FavorViewHolder holder) {
		adapter = notiAdapter;
		this.data = data;
		this.holder = holder;
	}

	public final void onClick(View view) {
		String requestOpenid = this.data.getOpenid();
		new ShineFavorRequest(requestOpenid).send(new FavorRequestCallback(this.adapter, this.data, this.holder));
		MainThreadHandler.post(new FavorLoadingTask(this.adapter));

		// A null or empty gender or openid becomes an empty string, so the report always receives
		// non-null values. In that case MainUtils.parseByte is given the empty string.
		String gender;
		if (this.data != null && !TextUtils.isEmpty(this.data.getGender())) {
			gender = this.data.getGender();
		} else {
			gender = "";
		}

		String openid;
		if (this.data != null
				&& !TextUtils.isEmpty(this.data.getOpenid())) {
			openid = this.data.getOpenid();
		} else {
			openid = "";
		}

		// The first gender argument is the sender's, and the second is ShineUIHelper.getGender().
		// The two leading bytes are fixed values passed as they stand.
		ShineInfocReporter.reportFavorButtonStatic((byte) 1, (byte) 6, MainUtils
				.parseByte(gender), ShineUIHelper.getGender(), openid);
	}
}
