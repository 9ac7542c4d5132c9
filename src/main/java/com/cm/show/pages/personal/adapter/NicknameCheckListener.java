/*
 * Turns the nickname-check HTTP reply into a ShineCheckNicknameEvent on the default EventBus. The
 * event carries the checked nickname and the server's code. Completion and errors post code -1.
 */
package com.cm.show.pages.personal.adapter;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.login.event.ShineCheckNicknameEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class NicknameCheckListener extends
		HttpMsg.AbstractHttpMsgListener {

	final com.cm.show.pages.personal.adapter.PersonalDetailDataManager manager;
	final String nickname;

	NicknameCheckListener(PersonalDetailDataManager manager,
			String value) {
		this.manager = manager;
		nickname = value;
	}

	@Override
	public final void onComplete() {
		EventBus.getDefault().post(new ShineCheckNicknameEvent(-1, nickname));
	}

	@Override
	public final void onError(HttpException e) {
		EventBus.getDefault().post(new ShineCheckNicknameEvent(-1, nickname));
	}

	@Override
	public final void onStatus(int status, String response) {
		// If the response is not valid JSON, the exception is swallowed and code stays -1. If it
		// parses but has no "code" key, optInt yields 0.
		int code = -1;
		try {
			JSONObject json = new JSONObject(response);
			code = json.optInt("code");
		} catch (Exception e) {
		}

		EventBus.getDefault().post(new ShineCheckNicknameEvent(code, nickname));
	}
}
