/*
 * Runs conversation fetches off the main thread. startDetailRequest packs the peer id and ack flag
 * into an Intent, and onHandleIntent, which IntentService calls on its worker thread one Intent at
 * a time, sends a blocking retrieve request whose reply goes to RetrieveMessageListener.
 * stopDetailRequest asks the service to stop.
 */
package com.cm.show.pages.message.request;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.message.request.param.RequestRetriveMessage;

public class MessageDetailService extends IntentService {

	public MessageDetailService() {
		super("MessageDetailService");
	}

	public static void startDetailRequest(String otherOpenId, boolean ack) {
		Context context = ShowApplication.getContext();
		Intent intent = new Intent();
		intent.setClass(context, MessageDetailService.class);
		// These extra keys must match the ones read in onHandleIntent.
		intent.putExtra("key_other_open_id", otherOpenId);
		intent.putExtra("key_ack", ack);
		context.startService(intent);
	}

	public static void stopDetailRequest() {
		Context context = ShowApplication.getContext();
		Intent intent = new Intent(context, MessageDetailService.class);
		context.stopService(intent);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent != null) {
			final String otherOpenId = intent.getStringExtra("key_other_open_id");
			// Falls back to false when the Intent carries no ack extra.
			final boolean ack = intent.getBooleanExtra("key_ack", false);
			// Without a peer id there is nothing to fetch, so the Intent is dropped.
			if (!TextUtils.isEmpty(otherOpenId)) {
				MessageRequestManager manager = MessageRequestManager.getInstance();
				HttpMsg httpMsg = new RequestRetriveMessage("http://chat.example/im/get?", otherOpenId);
				httpMsg.listener = new RetrieveMessageListener(manager, otherOpenId, ack);
				try {
					// Blocks this worker thread until the request and its retries finish; this
					// catch only logs a final failure.
					HttpManager.sendWithRetry(httpMsg);
				} catch (HttpException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
