/*
 * Handles intents sent when a push notification is acted on. A URL jump opens the link in the
 * first activity that can view it and starts; a page jump opens one of four screens chosen by page
 * id. Afterwards, whatever the action, a non-empty push id is reported on a background thread.
 */
package com.cm.show.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cmcm.push.CMPushLog;

import java.util.List;

/**
 * 接收推送SDK的具体行为（如点击推送后跳转页面)
 */
public class PushNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		CMPushLog.getInstance();

		// Missing context or intent returns before the push id report.
		if (context == null || intent == null) {
			return;
		}
		final String pushId = intent.getStringExtra("extra_push_id");
		String action = intent.getAction();
		// An empty action also skips the push id report.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		/* 处理不同点击行为 */
		if (action.equals("com.cm.show.push.ACTION_PUSH_URL_JUMP")) {
			String url = intent
					.getStringExtra("extra_url_string");
			if (!TextUtils.isEmpty(url)) {
				intent.getStringExtra("extra_pushversion_string");
				Intent intentWebView = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				intentWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// Each activity that can view the URL is tried by setting it explicitly; the loop
				// stops at the first that starts, e.g. if the first throws, the second is tried.
				List<ResolveInfo> infoList = context.getPackageManager()
						.queryIntentActivities(intentWebView,
								PackageManager.MATCH_DEFAULT_ONLY);
				// With no matching activity nothing opens, but the push id is still reported.
				if (infoList != null && !infoList.isEmpty()) {
					for (ResolveInfo info : infoList) {
						if (info.activityInfo != null
								&& !TextUtils.isEmpty(info.activityInfo.name)) {
							intentWebView.setClassName(
									info.activityInfo.packageName,
									info.activityInfo.name);
							if (ComponentUtils.startActivitySafely(context,
									intentWebView)) {
								break;
							}
						}
					}
				}
			}
		} else if (action.equals("com.cm.show.push.ACTION_PUSH_PAGE_JUMP")) {
			/* 跳转到app指定页面 */
			int pageId = intent.getIntExtra("extra_page_id",
					0);
			// An unknown page id, including the default 0, opens nothing.
			switch (pageId) {
			case 1:
				// Tab defaults to 0; the fourth argument is true only for tab 1.
				int pageIndex = intent.getIntExtra(
						"extra_page_tab", 0);
				Intent st = MainActivity.buildMainIntent(context, pageIndex,
						false, pageIndex == 1);
				MainActivity.startWithIntent(context, st);
				break;
			case 2:
				MainActivity.startWithIntent(context,
						MainActivity.buildPersonalIntent(context));
				break;
			case 3:
				String openId = intent.getStringExtra("extra_open_id");
				String photoId = intent.getStringExtra("extra_shine_resid");
				// Opens the detail screen for the resource id and open id, with "0" as a fixed
				// last argument.
				DetailHelper.startDetailActivity(context, photoId, openId, "0");
				break;
			case 4:
			    UserCenterAct.startWithRef(context, intent.getStringExtra("extra_open_id"),
						(byte) 8);
				break;
			}

		}
		// 回收推送id
				if (!TextUtils.isEmpty(pushId)) {
					// Runs after either jump, and also for actions that match neither branch.
					BackgroundThreadPool.execute(new PushIdReportTask(this, pushId));
				}
	}
}
