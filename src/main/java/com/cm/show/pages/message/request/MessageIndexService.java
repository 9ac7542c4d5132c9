/*
 * Syncs the conversation list from the server off the main thread. startIndexSync queues an Intent
 * with an ack flag; onHandleIntent first runs a one-time cleanup of local sessions, then, when a
 * login token exists, requests sessions changed since the stored last index time and hands the
 * reply to RetrieveIndexListener, which saves sessions and fetches unread messages. The ack flag
 * becomes that listener's refresh flag, which decides whether all sessions are then marked read.
 */
package com.cm.show.pages.message.request;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.http.HttpMsg.AbstractHttpMsgListener;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.param.RequestRetriveIndexMessage;

import java.util.ArrayList;

public class MessageIndexService extends IntentService {
	/**
	 * Null until the first handled Intent reads the persisted flag; once set, later Intents in
	 * this process skip the cleanup check entirely.
	 */
	public static Boolean removedOldStrangers = null;
	public MessageIndexService() {
		super("MessageIndexService");
	}

	public static void startIndexSync(boolean ack) {
		Context context = ShowApplication.getContext();
		Intent intent = new Intent(context, MessageIndexService.class);
		intent.putExtra("key_ack", ack);
		context.startService(intent);
	}

	public static void stopIndexSync() {
		Context context = ShowApplication.getContext();
		Intent intent = new Intent(context, MessageIndexService.class);
		context.stopService(intent);
	}

	@Override
	protected void onHandleIntent(final Intent intent) {
		if (intent != null) {
			if (removedOldStrangers == null) {
				ServiceConfigManager configManager = ServiceConfigManager.getInstance();
				removedOldStrangers = configManager.getBoolean("message_have_removed_old_strangers", false);
				// Deletes each local session whose relation is not "50008", compared ignoring
				// case, then persists true so later runs skip this step; a null session list skips
				// the loop but the flag is still stored.
				if (!removedOldStrangers.booleanValue()) {
					MessageDataManager.init();
					ArrayList<ShineSession> sessions = MessageDataManager.getSessions();
					if (sessions != null) {
						for (ShineSession session : sessions) {
							if (!"50008".equalsIgnoreCase(session.getRelation())) {
								MessageDataManager.deleteSession(session);
							}
						}
					}
					configManager.putBoolean("message_have_removed_old_strangers", true);
				}
			}
			final boolean ack = intent.getBooleanExtra("key_ack", false);
			MessageRequestManager manager = MessageRequestManager.getInstance();
			// Without a login token no request is sent and no event is posted.
			if (!TextUtils.isEmpty(ShineLoginUserInfo.getToken())) {
				// 0 until a sync has saved a time; fetchUnreadMessages updates this value after a
				// fully successful fetch.
				long lastIndexMsgTime = MainSettingConfig.getInstance().preferences.getLong("key_last_index_msg_time", 0L);
				HttpMsg httpMsg = new RequestRetriveIndexMessage("http://chat.example/im/listing?", lastIndexMsgTime);
				AbstractHttpMsgListener listener = new RetrieveIndexListener(manager, ack);
				httpMsg.listener = listener;
				try {
					HttpManager.sendWithRetry(httpMsg);
				} catch (HttpException e) {
					// Calling onError here lets subscribers still receive the code-2 result when
					// all retries fail.
					listener.onError(e);
					e.printStackTrace();
				}
			}
		}
	}

}
