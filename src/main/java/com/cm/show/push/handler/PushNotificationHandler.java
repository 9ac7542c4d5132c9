/*
 * Handles handler-type-1001 pushes, which either act at once or become a notification. With
 * jumpDirectly set, a notify-type message queues a PushReportTask on the background pool and, for
 * subtype 1, opens its URL in the first activity that starts. Otherwise subtype 1 and 2 messages
 * become intents aimed at PushNotificationReceiver, which NotificationHelper posts as a
 * notification. Every type-1001 message ends with onMessageHandled for its id.
 */
package com.cm.show.push.handler;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.push.CommonFunc;
import com.cm.show.push.ComponentUtils;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushNotificationReceiver;
import com.cm.show.push.notification.NotificationHelper;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushHandle;
import com.cmcm.push.pushapi.PushMessage;

import java.util.List;

/**
 * 通知栏推送处理类
 */
public class PushNotificationHandler implements IPushHandle {

	/**
	 * Returns "1001", the handlerType value handleMessage requires.
	 */
	@Override
	public final String getHandlerType() {
		return "1001";
	}

	/**
	 * Uses the same gate as PageActiveHandler: messages of other types return without
	 * onMessageHandled, while a 1001 message that is invalid or fails matchesCondition still
	 * receives it.
	 */
	@Override
	public final void handleMessage(final PushMessage message) {
		int pushId = (int) CommonFunc.parseLongOrDefault(message.messageId, 0);
		if (message != null && message.handlerType > 0) {
			if (message == null || message.handlerType != 1001) {
				return;
			}

			if (message.isValid()) {
				if (message.matchesCondition(ApplicationDelegate.getApplication())) {
					handleNotification(message);
				}
			}
			PushUtil.getInstance().getPushService()
					.onMessageHandled(ApplicationDelegate.getApplication(), pushId);
		}
	}

	/**
	 * Synchronized on this handler, so one instance never processes two messages at once. Subtypes
	 * other than 1 and 2 produce nothing.
	 */
	private synchronized void handleNotification(final PushMessage message) {
		if (message.jumpDirectly) {
			Context applicationContext = ApplicationDelegate.getApplication();
			if (message != null && applicationContext != null
					&& message.messageType == PushMessage.MessageType.TYPE_Notify) {
				// The sampled report is queued for every direct-jump notify message before its
				// subtype is checked, so it is sent even when no URL opens.
				BackgroundThreadPool.execute(new PushReportTask(this, message));
				if (message.subType == 1) {
					// 有URL，跳转URL
					final String url = message.getValue(PushDefine.MessageKey.URL);

					if (!TextUtils.isEmpty(url)) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						// An activity started from the application context rather than from an
						// activity needs FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PackageManager pm = applicationContext
								.getPackageManager();
						List<ResolveInfo> infos = pm.queryIntentActivities(
								intent, PackageManager.MATCH_DEFAULT_ONLY);
						if (infos != null && !infos.isEmpty()) {
							// Each resolved activity is tried in turn by pinning the intent to its
							// package and class. The loop stops at the first one
							// ComponentUtils.startActivitySafely reports as started; if none
							// resolves or starts, nothing opens.
							for (ResolveInfo info : infos) {
								if (info.activityInfo != null) {
									if (!TextUtils.isEmpty(info.activityInfo.name)) {
										intent.setClassName(
												info.activityInfo.packageName,
												info.activityInfo.name);
										if (ComponentUtils.startActivitySafely(applicationContext, intent)) {
											break;
										}
									}
								}
							}
						}
					}
				} else if (message.subType == 2) {
					message.getValue(PushDefine.MessageKey.URL);
				}
			}
		} else {
			// Without jumpDirectly the push becomes a notification. URL pushes use the URL-jump
			// action and page pushes the page-jump action with the page to open. Both broadcasts name
			// PushNotificationReceiver, as implicit broadcasts no longer reach manifest receivers.
			if (message.subType == 1) {
				Intent toIntent = new Intent("com.cm.show.push.ACTION_PUSH_URL_JUMP");
				toIntent.setClass(ApplicationDelegate.getApplication(), PushNotificationReceiver.class);
				toIntent.putExtra("extra_url_string",
						message.getValue(PushDefine.MessageKey.URL));
				toIntent.putExtra("extra_pushversion_string",
						message.getValue(PushDefine.MessageKey.PUSH_VERSION));
				// extra_push_id here is the raw messageId string, not the int pushId.
				toIntent.putExtra("extra_push_id", message.messageId);
				toIntent.putExtra("extra_title",
						message.getValue(PushDefine.MessageKey.TITLE));
				toIntent.putExtra("extra_content",
						message.getValue(PushDefine.MessageKey.CONTENT));
				toIntent.putExtra("extra_url_string",
						message.getValue(PushDefine.MessageKey.URL));
				NotificationHelper.notifyFromIntent(
						ApplicationDelegate.getApplication(), toIntent);
			} else if (message.subType == 2) { // 页面跳转消息
				// 跳转指定页面
				Intent toIntent = new Intent("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
				toIntent.setClass(ApplicationDelegate.getApplication(), PushNotificationReceiver.class);
				// Page id and tab are parsed from the message with a default of 0.
				toIntent.putExtra("extra_page_id", (int) CommonFunc.parseLongOrDefault(
						message.getValue(PushDefine.MessageKey.PAGE_ID), 0));
				toIntent.putExtra("extra_page_tab", (int) CommonFunc.parseLongOrDefault(
						message.getValue(PushDefine.MessageKey.PAGE_TAB), 0));
				toIntent.putExtra("extra_open_id",
						message.getValue(PushDefine.MessageKey.openId));
				toIntent.putExtra("extra_shine_resid",
						message.getValue(PushDefine.MessageKey.resId));
				toIntent.putExtra("extra_url_string",
						message.getValue(PushDefine.MessageKey.URL));
				toIntent.putExtra("extra_pushversion_string",
						message.getValue(PushDefine.MessageKey.PUSH_VERSION));
				toIntent.putExtra("extra_push_id", message.messageId);
				toIntent.putExtra("extra_title",
						message.getValue(PushDefine.MessageKey.TITLE));
				toIntent.putExtra("extra_content",
						message.getValue(PushDefine.MessageKey.CONTENT));
				toIntent.putExtra("extra_url_string",
						message.getValue(PushDefine.MessageKey.URL));
				NotificationHelper.notifyFromIntent(
						ApplicationDelegate.getApplication(), toIntent);
			}
		}
	}

}
