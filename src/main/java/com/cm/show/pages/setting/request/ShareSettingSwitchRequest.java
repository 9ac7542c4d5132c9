/*
 * Posts a new share setting value through ShinePostBaseRequest. The status given at construction
 * is the only extra parameter, and the reply JSON comes back in a Result with code 0.
 */
package com.cm.show.pages.setting.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 分享设置开关
 */
public class ShareSettingSwitchRequest extends ShinePostBaseRequest {

	/** 是否开*/
	private String status;
	
	public ShareSettingSwitchRequest(String status) {
		super();
		this.status = status;
	}

	/**
	 * With this constructor status stays null, and fillParams puts that null under "status".
	 */
	public ShareSettingSwitchRequest() {}

	@Override
	protected final String buildUrl() {
		return "https://api.example/share/set";
	}

	@Override
	protected final void fillParams(Map<String, String> params) {
		params.put("status", status);
	}

	@Override
	protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
		return new ShinePostBaseRequest$Result((byte) 0, json);
	}
}
