/*
 * Fetches the share setting state through ShinePostBaseRequest and adds no parameters of its own.
 * Whatever the reply contains, the whole JSON is passed back wrapped in a Result with code 0.
 */
package com.cm.show.pages.setting.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取分享设置状态
 */
public class ShareSettingStatusRequest extends ShinePostBaseRequest {
	@Override
	protected final String buildUrl() {
		return "https://api.example/share/get";
	}

	@Override
	protected final void fillParams(Map<String, String> params) {
		
	}

	@Override
	protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
		return new ShinePostBaseRequest$Result((byte) 0, json);
	}
}
