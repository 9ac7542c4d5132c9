/*
 * Reports the result of uploading a registration tag as a ShineUploadRegisterTagEvent on the
 * default EventBus. The event carries the server code, the parsed JSON reply, the tag name and the
 * refresh flag given at construction. Errors, completion and an empty reply all post code -1 with
 * no JSON.
 */
package com.cm.show.pages.personal.adapter;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.personal.event.ShineUploadRegisterTagEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTagUploadListener extends
		HttpMsg.AbstractHttpMsgListener {

	final com.cm.show.pages.personal.adapter.PersonalDetailDataManager manager;
	final String tagName;
	/**
	 * Passed through unchanged to every event this listener posts.
	 */
	final boolean refresh;

	RegisterTagUploadListener(PersonalDetailDataManager manager,
			String value, boolean value2) {
		this.manager = manager;
		tagName = value;
		refresh = value2;
	}

	@Override
	public final void onComplete() {
		EventBus.getDefault().post(new ShineUploadRegisterTagEvent(-1, null, tagName, refresh));
	}

	@Override
	public final void onError(HttpException e) {
		EventBus.getDefault().post(new ShineUploadRegisterTagEvent(-1, null, tagName, refresh));
	}

	@Override
	public final void onStatus(int status, String response) {
		// A null or empty reply is treated as failure. If parsing throws, json stays null and code
		// stays -1. A parsed reply without a "code" key gives optInt's 0, so the event carries
		// code 0 along with the JSON.
		if (!TextUtils.isEmpty(response)) {
			JSONObject json = null;
			int code = -1;
			try {
				json = new JSONObject(response);
				code = json.optInt("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			EventBus.getDefault().post(new ShineUploadRegisterTagEvent(code, json, tagName,
					refresh));
		} else {
			EventBus.getDefault().post(new ShineUploadRegisterTagEvent(-1, null, tagName, refresh));
		}
	}
}
