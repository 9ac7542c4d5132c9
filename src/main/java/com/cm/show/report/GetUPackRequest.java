/*
 * Describes the request that fetches the report upack for ReportHandler's MSG_UPACK_BG step. The
 * stoken parameter is added only when it is non-empty. The whole response object is wrapped in a
 * Result built with byte 0, and UpackRequestCallback checks for code 0 before reading extra.
 */
package com.cm.show.report;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public class GetUPackRequest extends ShinePostBaseRequest
{
	private String stoken;

	public GetUPackRequest(final String stoken)
	{
		this.stoken = stoken;
	}

	@Override
	protected final String buildUrl()
	{
		return "https://report.example/ready/getUpack";
	}

	@Override
	protected final void fillParams(final Map<String, String> params)
	{
		if (!TextUtils.isEmpty(stoken))
		{
			params.put("stoken", stoken);
		}
	}

	@Override
	protected final ShinePostBaseRequest$Result parseResponse(final @NonNull JSONObject jsonObject)
	{
		return new ShinePostBaseRequest$Result((byte) 0, jsonObject);
	}
}
