/*
 * Runnable that builds the push configuration, starts and configures the push service, then
 * registers the message handlers; PushHelper.initPush runs it on a background thread.
 */
package com.cm.show.push;

import android.content.Context;

import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushService;
import com.cmcm.push.pushapi.PushConfigData;

final class PushInitTask implements Runnable {
	final Context context;

	PushInitTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		PushConfigData data = new PushConfigData();
		data.senderId = "YOUR_GCM_SENDER_ID";
		data.apiKey = "";
		// The app id comes from PushDefine, read once when that class loads.
		data.appId = PushDefine.appId;
		data.taskBackUrl = "http://push.example/rpc/taskback/gcm";
		data.reportUrl = "http://push.example/rpc/gcm/report";

		PushUtil.getInstance();
		IPushService iPushService = PushUtil.getInstance().getPushService();

		// 初始化push模块
		iPushService.init();
		// configure follows init, and handler registration follows both, so handlers attach to a
		// configured service.
		iPushService.configure(context, data);

		// 注册推送内容处理消息
		PushHelper.registerMessageHandlers();
	}

}
