/*
 * Runs the report pipeline's work on the manager's handler thread, choosing the task by
 * message.what. MSG_ADD batches builders into manager.pendingBuilders, MSG_FLUSH sends them,
 * MSG_UPACK_BG requests the upack, MSG_UPACK stores it in the shared report parameters, and
 * MSG_TOKEN posts a single token report. A message whose obj has the wrong type is handled as if
 * it carried null.
 */
package com.cm.show.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.report.builder.JSONParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;

final class ReportHandler extends Handler
{
	static final int MSG_ADD = 1;
	static final int MSG_FLUSH = 2;
	static final int MSG_UPACK_BG = 3;
	static final int MSG_UPACK = 4;
	static final int MSG_TOKEN = 5;

	final ShineReportManager manager;

	public ReportHandler(final ShineReportManager manager, final Looper looper)
	{
		super(looper);
		this.manager = manager;
	}

	@Override
	public final void handleMessage(final Message message)
	{
		switch (message.what)
		{
			case MSG_ADD:
			{
				ParameterBuilder builder = null;
				if (message.obj != null && message.obj instanceof ParameterBuilder)
				{
					builder = (ParameterBuilder) message.obj;
				}
				if (builder != null && !builder.isEmpty())
				{
					// A new scenario or act value, or an empty one, closes the current batch
					// first. For example, pending builders with scenario "home" are sent before a
					// builder with scenario "feed" is added.
					if (manager.isChanged("scenario", builder) || manager.isChanged("act", builder))
					{
						manager.flush();
					}
					manager.pendingBuilders.add(builder);
					// Caps a batch at ten. Because flush returns without clearing when the device
					// is offline, the list can grow past ten, and every later add retries the
					// flush.
					if (manager.pendingBuilders.size() >= 10)
					{
						manager.flush();
					}
				}
			}
			break;
			
			case MSG_FLUSH:
			{
				manager.flush();
			}
			break;
			
			case MSG_UPACK_BG:
			{
				String stoken = null;
				if (message.obj != null && message.obj instanceof String)
				{
					stoken = (String) message.obj;
				}
				// 请求upack
				GetUPackRequest request = new GetUPackRequest(stoken);
				request.send(new UpackRequestCallback(manager));
			}
			break;
			
			case MSG_UPACK:
			{
				String upack = null;
				if (message.obj != null && message.obj instanceof String)
				{
					upack = (String) message.obj;
				}
				// 写入upack
				ReportParameter reportParameter = manager.reportParameter;
				boolean changed = false;
				if (!TextUtils.isEmpty(upack))
				{
					String old = reportParameter.builder.get("upack");
					reportParameter.builder.put("upack", upack);
					// The comparison ignores case, so only a real change to the upack persists it
					// and sends the pending data with the new value. An empty upack keeps the old
					// one.
					if (!upack.equalsIgnoreCase(old))
					{
						changed = true;
					}
				}
				if (changed)
				{
					ServiceConfigManager scm = ServiceConfigManager.getInstance();
					if (upack == null)
					{
						upack = "";
					}
					scm.putString("key_report_upack", upack);
					manager.flush();
				}
			}
			break;
			
			case MSG_TOKEN:
			{
				String token = null;
				if (message.obj != null && message.obj instanceof String)
				{
					token = (String) message.obj;
				}
				// 上报token
				Context context = ApplicationDelegate.getContext();
				ParameterBuilder builder = new JSONParameterBuilder();
				builder.put("logType", "shine_app").put("env", "prod").put("app", "shine")
						.put("aid", AppEnvUtils.getAndroidId(context)).put("ads", "")
						.put("token", token);
				// The token report goes straight to HttpManager and never joins the batched
				// pendingBuilders.
				String body = builder.buildEncoded();
				if (!TextUtils.isEmpty(body))
				{
					HttpMsg httpMsg = new HttpMsg();
					httpMsg.url = "https://ms.example/c";
					httpMsg.method = HttpMsg.Method.POST;
					httpMsg.responseText = body;
					HttpManager.getInstance().enqueue(httpMsg);
				}
			}
			break;
		}
	}
}
