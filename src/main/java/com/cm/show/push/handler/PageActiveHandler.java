/*
 * Turns handler-type-2 pushes into local notifications that open a particular app page.
 * handleMessage checks the handler type, validity and conditions, then picks a branch by subType.
 * While the app is in the background, subtypes 4, 5, 6, 9 and 10 each build an intent, or a list
 * of intents, fill it with the message's title, content, time, icon and statistics values, and
 * pass it to NotificationHelper. Subtype 8 goes to handleChatMessage whether or not the app is in
 * the background, and chat pushes are throttled with counters and timestamps kept in
 * ServiceConfigManager, with limits that cloud config can override. Every type-2 message ends with
 * onMessageHandled for its id.
 */
package com.cm.show.push.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.push.CommonFunc;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.net.BackgroundService;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.event.NewChatEvent;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.activity.SessionActivity;
import com.cm.show.pages.personal.NotificationFavorActivity;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.push.notification.NotificationHelper;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.util.AppUtil;
import com.cmcm.push.CMPushLog;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushHandle;
import com.cmcm.push.pushapi.PushMessage;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面激活推送处理类
 */
public class PageActiveHandler implements IPushHandle {

	/**
	 * Returns "2"; handleMessage only acts on messages whose handlerType is 2, so the two values
	 * must stay equal.
	 */
	@Override
	public final String getHandlerType() {
		return "2";
	}

	/**
	 * pushId is messageId parsed as a long with a default of 0 and cast to int, and is what
	 * onMessageHandled receives at the end. Messages of other handler types return early without
	 * that call. A type-2 message that fails isValid or matchesCondition, or has an unhandled
	 * subType, still gets it.
	 */
	@Override
	public final void handleMessage(PushMessage message) {
		int pushId = (int) CommonFunc.parseLongOrDefault(message.messageId, 0);
		if (message != null && message.handlerType > 0) {
			if (message == null || message.handlerType != 2) {
				return;
			}

			if (message.isValid()
					&& message.matchesCondition(ApplicationDelegate.getApplication())) {
				if (message != null) {
					int msgType = message.subType;

					// Only in the background do pushes become notifications; in the foreground
					// only subtype 8 is handled, via the else-if at the end, and the other
					// subtypes are dropped.
					boolean isAppInBackground = AppUtil
							.isAppInBackground(ApplicationDelegate.getContext());
					if (isAppInBackground) {
						// Subtype 4 opens MainActivity on tab 0, the same value put as
						// extra_page_tab; key_def_from is fixed at 1001 in both MainActivity
						// branches.
						if (msgType == 4) {
							CMPushLog.getInstance();

							Intent intent = MainActivity
									.buildMainIntent(ApplicationDelegate
											.getContext(), 0, true, false);

							intent.putExtra("key_def_from", 1001);

							intent.putExtra("extra_title", message
									.getValue(PushDefine.MessageKey.TITLE));

							intent.putExtra("extra_content", message
									.getValue(PushDefine.MessageKey.CONTENT));

							intent.putExtra("extra_time", message
									.getValue(PushDefine.MessageKey.TIME));
							intent.putExtra("extra_remoteicon_url",
									message.getValue(PushDefine.MessageKey.ICON_URL));
							intent.putExtra("extra_push_id", message
									.getValue(PushDefine.MessageKey.pushId));
							intent.putExtra("extra_page_tab", 0);
							// 统计使用
							intent.putExtra(
									PushDefine.MessageKey.channel,
									message.getValue(PushDefine.MessageKey.channel));
							intent.putExtra(
									PushDefine.MessageKey.action,
									message.getValue(PushDefine.MessageKey.action));

							NotificationHelper.notifySingleIntent(
									ApplicationDelegate.getApplication(),
									intent);
						} else if (msgType == 5) {
							// Subtype 5 matches subtype 4 except that MainActivity is built with
							// tab 1 and a true last flag, and extra_page_tab is 1.
							CMPushLog.getInstance();

							Intent intent = MainActivity.buildMainIntent(
									ApplicationDelegate.getContext(), 1, true,
									true);
							intent.putExtra("key_def_from", 1001);

							intent.putExtra("extra_title", message
									.getValue(PushDefine.MessageKey.TITLE));
							intent.putExtra("extra_content", message
									.getValue(PushDefine.MessageKey.CONTENT));
							intent.putExtra("extra_time", message
									.getValue(PushDefine.MessageKey.TIME));
							intent.putExtra("extra_remoteicon_url",
									message.getValue(PushDefine.MessageKey.ICON_URL));
							intent.putExtra("extra_push_id", message
									.getValue(PushDefine.MessageKey.pushId));

							intent.putExtra("extra_page_tab", 1);
							// 统计使用
							intent.putExtra(
									PushDefine.MessageKey.channel,
									message.getValue(PushDefine.MessageKey.channel));
							intent.putExtra(
									PushDefine.MessageKey.action,
									message.getValue(PushDefine.MessageKey.action));

							NotificationHelper.notifySingleIntent(
									ApplicationDelegate.getApplication(),
									intent);
						} else if (msgType == 6) {
							// Subtype 6 opens a detail page for the message's resId and openId.
							// Unlike subtypes 4 and 5, the intent gets the page-jump action and
							// extra_page_id 3, names the remote view layout and carries the open
							// id.
							Context context = ApplicationDelegate
									.getApplication();
							Intent intent = DetailHelper
									.buildDetailIntent(
											context,
											message.getValue(PushDefine.MessageKey.resId),
											message.getValue(PushDefine.MessageKey.openId),
											"0");

							intent.setAction(
									"com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
							intent.putExtra("extra_page_id", 3);
							intent.putExtra(
									"extra_remoteview_id", R.layout.notification_msg_contentview);

							// shine resid
							intent.putExtra("extra_shine_resid",
									message.getValue(PushDefine.MessageKey.resId));

							intent.putExtra("extra_title", message
									.getValue(PushDefine.MessageKey.TITLE));
							intent.putExtra("extra_content", message
									.getValue(PushDefine.MessageKey.CONTENT));
							intent.putExtra("extra_time", message
									.getValue(PushDefine.MessageKey.TIME));
							intent.putExtra("extra_open_id", message
									.getValue(PushDefine.MessageKey.openId));
							intent.putExtra("extra_remoteicon_url",
									message.getValue(PushDefine.MessageKey.ICON_URL));
							intent.putExtra("extra_push_id", message
									.getValue(PushDefine.MessageKey.pushId));
							// 统计使用
							intent.putExtra(
									PushDefine.MessageKey.channel,
									message.getValue(PushDefine.MessageKey.channel));
							intent.putExtra(
									PushDefine.MessageKey.action,
									message.getValue(PushDefine.MessageKey.action));

							NotificationHelper.notifySingleIntent(
									ApplicationDelegate.getApplication(),
									intent);
						} else if (msgType == 8) {
							handleChatMessage(message);
						} else if (msgType == 9) {
							// camera activity
							CMPushLog.getInstance();

							Intent intent = null;
							// CameraActivity.buildIntents gives a list; only its last intent
							// receives the notification extras, and the whole list goes to
							// notifyWithCreatorAndImage. With a null or empty list, nothing is
							// shown and nothing is reported.
							List<Intent> intents = CameraActivity
									.buildIntents(ShowApplication.getContext());

							if (intents != null && intents.size() > 0) {
								intent = intents.get(intents.size() - 1);
							}

							if (intent != null) {
								intent.putExtra("extra_title", message
										.getValue(PushDefine.MessageKey.TITLE));
								intent.putExtra("extra_content", message
										.getValue(PushDefine.MessageKey.CONTENT));
								intent.putExtra("extra_time", message
										.getValue(PushDefine.MessageKey.TIME));
								intent.putExtra(
										"extra_remoteview_id",
										R.layout.notification_msg_contentview);
								intent.putExtra("extra_remoteicon_url",
										message.getValue(PushDefine.MessageKey.ICON_URL));
								intent.putExtra("extra_push_id", message
										.getValue(PushDefine.MessageKey.pushId));

								intent.putExtra(
										PushDefine.MessageKey.BGPIC_ID,
										message.getValue(PushDefine.MessageKey.BGPIC_ID));

								// extra_type 9 repeats the subtype, as extra_type 10 does in the
								// tag branch.
								intent.putExtra("extra_type", 9);

								// 统计使用
								intent.putExtra(
										PushDefine.MessageKey.channel,
										message.getValue(PushDefine.MessageKey.channel));
								intent.putExtra(
										PushDefine.MessageKey.action,
										message.getValue(PushDefine.MessageKey.action));

								NotificationHelper.notifyWithCreatorAndImage(
										ShowApplication.getContext(), intents);

								// Reported right after the notification is posted, with bytes 8
								// and 1. The sixth argument is empty and BGPIC_ID goes last, while
								// the subtype 10 branch passes the tag id sixth and an empty last
								// argument.
								PushHelper
										.reportPushStage1Tagged(
												message
														.getValue(PushDefine.MessageKey.pushId),
												message
														.getValue(PushDefine.MessageKey.channel),
												message
														.getValue(PushDefine.MessageKey.action),
												(byte) 8,
												(byte) 1,
												"",
												message
														.getValue(PushDefine.MessageKey.BGPIC_ID));
							}
						}else if( msgType == 10){
							// 超级标签
							CMPushLog.getInstance();

							Context context = ShowApplication.getContext();
							ArrayList<Intent> lstNotificationIntents = new ArrayList<Intent>();
							Intent mainIntent = MainActivity.buildMainIntent(context,
									0, true, false);
							CameraTagInfo tagInfo = new CameraTagInfo();
							// defaultCardColorId is the color of the card returned by
							// getShineCardColor(null), or 0 when that returns null.
							RandomColorDispatcher$ShineCardColor defaultCardColor = MainShinePagerColorDispatcher
									.getInstance().getShineCardColor(null);
							int defaultCardColorId = defaultCardColor == null ? 0
									: defaultCardColor.color;
							tagInfo.name = message.getValue(PushDefine.MessageKey.TAG_ID);
							tagInfo.tag = message.getValue(PushDefine.MessageKey.TAG_NAME);
							tagInfo.iconUrl = message.getValue(PushDefine.MessageKey.TAG_TIP);
							tagInfo.description = message.getValue(PushDefine.MessageKey.TAG_DESC);
							tagInfo.linkUrl = message.getValue(PushDefine.MessageKey.TAG_PLAY_NAME);

							// TagMainActivity.createIntent receives the tag info filled from the
							// TAG_* values above, the default card color id and "3".
							Intent tagMainIntent = TagMainActivity.createIntent(
									context, tagInfo, defaultCardColorId, "3");

							tagMainIntent.putExtra("extra_title",
									message.getValue(PushDefine.MessageKey.TITLE));
							tagMainIntent.putExtra("extra_content",
									message.getValue(PushDefine.MessageKey.CONTENT));
							tagMainIntent.putExtra("extra_time",
									message.getValue(PushDefine.MessageKey.TIME));
							tagMainIntent.putExtra("extra_remoteview_id",
									R.layout.notification_msg_contentview);
							tagMainIntent.putExtra("extra_remoteicon_url",
									message.getValue(PushDefine.MessageKey.ICON_URL));
							tagMainIntent.putExtra("extra_push_id",
									message.getValue(PushDefine.MessageKey.pushId));
							tagMainIntent.putExtra(PushDefine.MessageKey.TAG_ID,
									message.getValue(PushDefine.MessageKey.TAG_ID));

							tagMainIntent.putExtra("extra_type", 10);
							// 统计相关的
							tagMainIntent.putExtra(PushDefine.MessageKey.channel,
									message.getValue(PushDefine.MessageKey.channel));
							tagMainIntent.putExtra(PushDefine.MessageKey.action,
									message.getValue(PushDefine.MessageKey.action));

							// The main intent is placed first and the tag intent, the only one
							// carrying the notification extras, second, the same last-intent
							// arrangement as the camera branch.
							lstNotificationIntents.add(0, mainIntent);
							lstNotificationIntents.add(1, tagMainIntent);

							NotificationHelper.notifyWithCoverImage(
									ShowApplication.getContext(),
									lstNotificationIntents);


							// 上报一下push
							PushHelper
									.reportPushStage1Tagged(
											message
													.getValue(PushDefine.MessageKey.pushId),
											message
													.getValue(PushDefine.MessageKey.channel),
											message
													.getValue(PushDefine.MessageKey.action),
											(byte) 7,
											(byte) 1,
											message
													.getValue(PushDefine.MessageKey.TAG_ID),
											"");
						}
					} else if (msgType == 8) {
						// In the foreground, chat pushes still update the unread list and
						// counters, because handleChatMessage does not check app state.
						handleChatMessage(message);
					}
				}
			}
			PushUtil.getInstance().getPushService()
					.onMessageHandled(ApplicationDelegate.getApplication(), pushId);
		}
	}

	/**
	 * Every chat push first posts NewChatEvent and requests the comment count, even when no
	 * notification follows. The rest runs only when the sender's CHAT_OPEN_ID differs from the id
	 * ChatActivity.onVideoFinished() returns. Favor pushes pass through a time throttle, senders
	 * that get past it join the unread list, and then either a favor notification or, beyond the
	 * stranger limits, a stranger notification is shown.
	 */
	private static void handleChatMessage(final PushMessage message) {
		EventBus.getDefault().post(new NewChatEvent());
		MainRequestManager.getInstance().requestCommentsCount();

		String openId = message.getValue(PushDefine.MessageKey.CHAT_OPEN_ID);
		String currentOpenId = ChatActivity.onVideoFinished();
		// targetValue holds the channel value and channelStr the action value; the reports receive
		// them in that order, channel before action, as in handleMessage.
		String targetValue = message.getValue(PushDefine.MessageKey.channel);
		String channelStr = message.getValue(PushDefine.MessageKey.action);
		String jobId = message.getValue(PushDefine.MessageKey.pushId);// push id
		if (!openId.equals(currentOpenId)) {// 排除当前chatActivity中的推送
			Context context = ShowApplication.getContext();
			ServiceConfigManager configManager = ServiceConfigManager
					.getInstance();
			if (isFavorMessage(message)) {
				// The favor interval defaults to 28800000 ms, 8 hours, and is replaced by the
				// cloud value push/favor_notify_interval when that is not empty.
				long interval = 28800000L;
				CloudData cloudData = CloudManager.getInstance().cloudData;
				if (cloudData != null) {
					String intervalStr = cloudData.getValue(2,
							"push", "favor_notify_interval");
					if (!TextUtils.isEmpty(intervalStr)) {
						interval = MainUtils.parseLong(intervalStr);
					}
				}
				long lastNotifyTime = configManager.getLong(
						"favor_push_last_notify_time", 0L);
				// A favor push is counted but not shown, and reported with 3 and 0, when the last
				// favor notification was at most interval ms ago or the count is still 0; this
				// class only ever increases favor_push_count. Trace with the default interval: the
				// first favor push finds count 0, sets it to 1 and returns. The next, with the
				// last time still 0, is shown with count 2 and stamps the time. Any favor push
				// within the following 8 hours is counted and dropped.
				if (System.currentTimeMillis() - lastNotifyTime <= interval
						|| configManager.getInt(
								"favor_push_count", 0) <= 0) {
					configManager.putInt(
							"favor_push_count",
							configManager.getInt(
									"favor_push_count", 0) + 1);
					// report
					PushHelper
							.reportPushStage1(jobId, targetValue,
									channelStr,
									(byte) 3,
									(byte) 0);
					return;
				} else {
					// A shown favor push bumps the count, stamps the time and reports 3 and 1,
					// then falls through to the unread list and notification steps below.
					configManager.putInt(
							"favor_push_count",
							configManager.getInt(
									"favor_push_count", 0) + 1);
					configManager.putLong(
							"favor_push_last_notify_time",
							System.currentTimeMillis());
					// report
					PushHelper
							.reportPushStage1(jobId, targetValue,
									channelStr,
									(byte) 3,
									(byte) 1);
				}
			}
			// unread_openid_list is a comma-separated string of sender open ids. openIds keeps the
			// list as it was before this push, or null when it was empty, and is later used to
			// cancel the notifications of those earlier senders. A sender already present is not
			// appended again; for example, "a,b" plus "c" becomes "a,b,c", while "a,b" plus "a"
			// stays "a,b".
			String openIdListStr = configManager.getString(
					"unread_openid_list", "");
			String[] openIds = null;
			if (!TextUtils.isEmpty(openIdListStr)) {
				openIds = openIdListStr.split(",");
				boolean isContained = false;
				for (String openIdItem : openIds) {
					if (openId.equals(openIdItem)) {
						isContained = true;
						break;
					}
				}
				if (!isContained) {
					String newListStr = openIdListStr + "," + openId;
					configManager.putString(
							"unread_openid_list", newListStr);
				}
			} else {
				configManager.putString(
						"unread_openid_list", openId);
			}
			// net request
			if (!isFavorMessage(message)) {
				// Only non-favor pushes request the sender's user info, passing along the push id,
				// channel and action.
				BackgroundService.requestUserInfo(openId, jobId, targetValue, channelStr);
			}
			// notification
			if (isFavorMessage(message)) {
				// Favor pushes that get this far are always shown, with the favor count in the
				// text.
				showImNotification(message, context, configManager.getInt(
						"favor_push_count", 0), openIds);
			} else if (BackgroundService.showFavorEntry
					&& configManager
							.getInt("stranger_push_count", 0) > getStrangerMaxCount()) {
				// Reached only for non-favor pushes when BackgroundService.showFavorEntry is set
				// and stranger_push_count exceeds getStrangerMaxCount(); this method reads that
				// count but never changes it. With the defaults, a count of 6 or more and over 6
				// hours since the last stranger notification lead to a notification and a report
				// with 5 and 1.
				if (System.currentTimeMillis()
						- configManager.getLong(
								"stranger_push_last_notify_time", 0L) > getStrangerNotifyInterval()) {
					configManager.putLong(
							"stranger_push_last_notify_time",
							System.currentTimeMillis());
					showImNotification(message, context, configManager.getInt(
							"stranger_push_count", 0), openIds);
					// report
					PushHelper
							.reportPushStage1(jobId, targetValue,
									channelStr,
									(byte) 5,
									(byte) 1);
				}
			}
		}
	}

	/**
	 * True only when the message's "specialtype" value equals "favor", ignoring case; a null
	 * message or null value gives false.
	 */
	private static boolean isFavorMessage(PushMessage message) {
		if (message != null) {
			String type = message
					.getValue("specialtype");
			if ("favor".equalsIgnoreCase(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds the session notification task stack, or a favor page stack, and posts it after
	 * clearing the IM notifications of earlier senders. count only feeds the multi-message text,
	 * which replaces the push's own content in extra_content.
	 */
	private static void showImNotification(PushMessage message, Context context, int count, String[] openIds) {
		// user_relation_matched defaults to true, so the plain session stack is used unless false
		// has been stored.
		boolean hasMatchedFriends = ServiceConfigManager.getInstance()
				.getBoolean("user_relation_matched", true);
		List<Intent> intents = SessionActivity.createNotificationIntents(context);

		// Without matched friends, or for favor pushes, only the first session intent is kept and
		// a NotificationFavorActivity intent is added after it, making the favor page the last
		// intent.
		if (!hasMatchedFriends || isFavorMessage(message)) {
			intents = intents.subList(0, 1);
			intents.add(new Intent(context, NotificationFavorActivity.class));
		}

		// The last intent, the screen the notification opens, is the one that receives the extras.
		Intent intent = intents.get(intents.size() - 1);
		if (!hasMatchedFriends || isFavorMessage(message)) {
			intent.putExtra("extra_pagefrom", (byte) 1);
		}
		String message2 = context.getString(R.string.notification_im_multiple_tip, count);
		intent.setAction("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
		intent.putExtra("extra_type", 1008);
		intent.putExtra("extra_remoteview_id", R.layout.notification_msg_contentview);
		intent.putExtra("extra_title", message.getValue(PushDefine.MessageKey.TITLE));
		intent.putExtra("extra_content", message2);
		intent.putExtra("extra_time", message.getValue(PushDefine.MessageKey.TIME));
		intent.putExtra("extra_push_id", message.getValue(PushDefine.MessageKey.pushId));
		// 统计使用
		intent.putExtra(PushDefine.MessageKey.channel, message.getValue(PushDefine.MessageKey.channel));
		intent.putExtra(PushDefine.MessageKey.action, message.getValue(PushDefine.MessageKey.action));
		intent.putExtra(PushDefine.MessageKey.RELATION_MATCHED, hasMatchedFriends);
		// REPORT_FROM_TYPE 3 for favor and 5 for stranger match the first byte handleChatMessage
		// passes to reportPushStage1 for each kind.
		if (isFavorMessage(message)) {
			intent.putExtra(PushDefine.MessageKey.REPORT_FROM_TYPE, 3);
		} else {
			intent.putExtra(PushDefine.MessageKey.REPORT_FROM_TYPE, 5);
		}
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// no earlier unread list means there is nothing to cancel
		if (openIds != null) {
			// Each earlier sender's notification is cancelled by the id ("IM" + oid).hashCode(),
			// leaving only the one posted next; empty entries from the split are skipped.
			for (String oid : openIds) {
				if (!TextUtils.isEmpty(oid)) {
					manager.cancel(("IM" + oid).hashCode());// imNotification notifyId
				}
			}
		}
		NotificationHelper.notifyWithTaskStackList(context, intents);
	}

	/**
	 * Minimum gap between stranger notifications: 21600000 ms, 6 hours, unless the cloud value
	 * push/stranger_notify_interval is non-empty.
	 */
	public static long getStrangerNotifyInterval() {
		long interval = 21600000L;
		CloudData cloudData = CloudManager.getInstance().cloudData;
		if (cloudData != null) {
			String intervalStr = cloudData.getValue(2,
					"push", "stranger_notify_interval");
			if (!TextUtils.isEmpty(intervalStr)) {
				interval = MainUtils.parseLong(intervalStr);
			}
		}
		return interval;
	}

	/**
	 * stranger_push_count must exceed this value before a stranger notification can show; it is 5
	 * by default, replaced by a non-empty cloud value push/stranger_max_count.
	 */
	public static int getStrangerMaxCount() {
		int maxCount = 5;
		CloudData cloudData = CloudManager.getInstance().cloudData;
		if (cloudData != null) {
			String maxStr = cloudData.getValue(2,
					"push", "stranger_max_count");
			if (!TextUtils.isEmpty(maxStr)) {
				maxCount = MainUtils.parseInt(maxStr);
			}
		}
		return maxCount;
	}

}
