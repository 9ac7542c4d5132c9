/*
 * Reads a result only when its code is 0 and its extra is a JSONObject, takes data.upack, and
 * posts it as MSG_UPACK so that ReportHandler stores it on the report thread. A missing "data" or
 * "upack" key makes getJSONObject or getString throw JSONException, which is printed and ends the
 * callback. An empty upack is ignored.
 */
package com.cm.show.report;

import android.os.Message;
import android.text.TextUtils;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import org.json.JSONException;
import org.json.JSONObject;

final class UpackRequestCallback implements ShinePostBaseRequest$IRequestCallback
{
	final ShineReportManager manager;

	UpackRequestCallback(final ShineReportManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onResult(final ShinePostBaseRequest$Result result)
	{
		if (result != null && result.code == 0)
		{
			Object extra = result.extra;
			if (extra != null && extra instanceof JSONObject)
			{
				JSONObject response = (JSONObject) extra;
				try
				{
					JSONObject data = response.getJSONObject("data");
					if (data != null)
					{
						String upack = data.getString("upack");
						if (!TextUtils.isEmpty(upack))
							{
								Message message = manager.handler
										.obtainMessage(ReportHandler.MSG_UPACK);
								message.obj = upack;
								manager.handler.sendMessage(message);
							}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
