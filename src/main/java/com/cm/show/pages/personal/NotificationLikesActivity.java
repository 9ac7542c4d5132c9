/*
 * Shows a pull-to-refresh list of notification items, keeping only items whose act value parses to
 * 1003. onCreate builds the list, reads the item cache, cancels notification 1003, resets the
 * stored counter "like_push_count" and reports the entry source taken from the "key_from" extra.
 * Requests go out through fetchFeed with the tag "like", and onEventMainThread receives the
 * responses and hands them to bindData. bindData merges the items and keeps maxId and minId in
 * step with the adapter. Up to 50 items are then cached for a logged-in user, and markRead("like")
 * is sent.
 */
package com.cm.show.pages.personal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cm.crash.ServiceConfigManager;
import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.adapter.NotificationLikesAdapter;
import com.cm.show.pages.personal.event.ShineGetNotificationEvent;
import com.cm.show.pages.personal.model.NotificationData;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.request.NotificationRequest;
import com.cm.show.pages.personal.request.ReadRequest;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞消息
 */
public class NotificationLikesActivity extends ShineBaseActivity {

	private static final String TAG = NotificationLikesActivity.class.getSimpleName();

	private PullToRefreshListView listView;

	/**
	 * @description 空列表时显示的view
	 */
	private View emptyView;

	private NotificationLikesAdapter adapter;

	/**
	 * After each bind both ids take the adapter's max and min ids when those are positive;
	 * otherwise they keep their previous value. onResume sends maxId.
	 */
	long maxId = 0;
	long minId = 0;

	/**
	 * The first onResume only sets this flag; every later resume refreshes with maxId, a min id of
	 * 0 and a uid of 0.
	 */
	private boolean hasResumed = false;

	@Override
	public final void onCreate2(Bundle savedInstanceState) {
		setPageFrom((byte) 27);
		super.onCreate2(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_likes);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

		ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
		titleLayout.withTitleText().setTitleText(getString(R.string.personal_received_likes));
		titleLayout.withTitleBack().setOnComponentClicked(new NotificationLikesTitleClickListener(this));
		emptyView = findViewById(R.id.empty_view);
		listView = (PullToRefreshListView) findViewById(R.id.likes_list);
		listView.setMode(PullToRefreshBase$Mode.BOTH);
		listView.setOnRefreshListener(new NotificationLikesRefreshListener(this));

		adapter = new NotificationLikesAdapter(NotificationLikesActivity.this);
		listView.setAdapter(adapter);

		// This reads the file name that onEventMainThread writes, so items cached in the last
		// session reach the read listener.
		PersonalInfoCacheHelper.getInstance().readFileAsync("notification_likes_file_name", new NotificationLikesReadListener(this));
		/**
		 * 如果用户成功进入赞(点赞)的列表页，则重置对应通知pushCount为0
		 */
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(1003);
		ServiceConfigManager.getInstance().putInt("like_push_count", 0);

		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		String from = "2";
		// Without a "key_from" extra, the reported source is "2".
		if(intent != null && intent.hasExtra("key_from")) {
			from = intent.getStringExtra("key_from");
		}
		ShineInfocReporter.reportLikesReceived(from);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (hasResumed) {
			requestLikes(maxId, 0, 0);
		}

		hasResumed = true;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Sends both ids as strings with the tag "like", which onEventMainThread matches.
	 */
	static void requestLikes(long maxId, long minId, int uid) {
		NotificationRequest.fetchFeed(String.valueOf(maxId), String.valueOf(minId),
				"like", uid);
	}

	/**
	 * The reObj value travels as the "key_from" extra, which onCreate reports.
	 */
	public static void start(Context from, String reObj) {
		Intent intent = new Intent();
		intent.setClass(from, NotificationLikesActivity.class);
		intent.putExtra("key_from", reObj);
		from.startActivity(intent);
	}

	/**
	 * Builds three intents in order: the personal page, NotificationActivity, then this page. Only
	 * this page carries "key_from".
	 */
	public static List<Intent> buildBackStack(Context context, String reObj) {
		List<Intent> intentList = new ArrayList<>();
		Intent intentPersonalNotification = MainActivity.buildPersonalIntent(context);
		Intent intentNotification = new Intent(context, NotificationActivity.class);
		Intent intent = new Intent(context, NotificationLikesActivity.class);
		intent.putExtra("key_from", reObj);
		intentList.add(0, intentPersonalNotification);
		intentList.add(1, intentNotification);
		intentList.add(2, intent);
		return intentList;
	}

	/**
	 *
	 * @param newFeeds
	 *            本次请求的数据
	 * @param command
	 *            翻页指令
	 * @param isMore
	 *            是否有更多数据
	 */
	final void bindData(List<NotificationData$Data> newFeeds, final int command, boolean isMore) {
		// Unlike the favor page, no view visibility changes are made here.
		if (newFeeds == null || newFeeds.isEmpty())
			return;
		for (int i = 0; i < newFeeds.size(); i++) {
			NotificationData$Data data = newFeeds.get(i);
			if (data != null && 1003 != MainUtils.parseInt(data.getAct())) {
				newFeeds.remove(data);
				i--;
			}
		}
		// Command 0 with isMore drops invalid items and installs a new list. Command 0 without
		// isMore inserts whatever removeDuplicates leaves at position 0, ahead of the current
		// items. Command 1 appends what is left to the end.
		if (command == 0) {
			if (isMore) {
				if (newFeeds.size() > 0) {
					for (int i = 0; i < newFeeds.size(); i++) {
						if (NotificationLikesAdapter.isInvalid(newFeeds.get(i))) {
							// Removal is by index, and i-- rechecks the element that shifted into
							// slot i.
							newFeeds.remove(i);
							i--;
						}
					}
				}
				adapter.items = new ArrayList<>();
				adapter.items.addAll(newFeeds);
				adapter.notifyDataSetChanged();
			} else {
				if (newFeeds.size() > 0) {
					adapter.removeDuplicates(newFeeds);
				}
				if (newFeeds.size() > 0) {
					adapter.items.addAll(0, newFeeds);
					adapter.notifyDataSetChanged();
				}
			}
		} else if (1 == command) {
			if (newFeeds.size() > 0) {
				adapter.removeDuplicates(newFeeds);
			}
			if (newFeeds.size() > 0) {
				adapter.items.addAll(newFeeds);
				adapter.notifyDataSetChanged();
			}
		}

		if (adapter.getCount() > 0) {
			// If getMaxId returns 0, maxId keeps its previous value instead of resetting.
			maxId = adapter.getMaxId() > 0 ? adapter.getMaxId() : maxId;
			minId = adapter.getMinId() > 0 ? adapter.getMinId() : minId;
		}
	}
	public void onEventMainThread(ShineGetNotificationEvent event) {
		// The dialog is dismissed for every event before events whose tag is not "like" are ignored.
		// There is no isFinishing check here.
		dismissLoadingDialog();
		if(event == null || (!"like".equals(event.requestTag))){
			return;
		}
		listView.onRefreshComplete();

		int errorCode = event.requestCode;
		int command = event.pageNo;
		NotificationData data = event.notificationData;

		if (errorCode == 0 && data != null) {
			List<NotificationData$Data> list = data.getData();
			if (list != null) {
				// When the response and the adapter are both empty, execution continues to
				// bindData, which returns at once. Nothing is saved, but markRead("like") is still
				// sent.
				if (list.size() == 0 && adapter.getCount() == 0) { // 无数据请求
					showEmptyView();
				}

				// If items are already shown, an empty response changes nothing. Only an append
				// (command 1) shows the no-data toast.
				if (list.size() == 0 && adapter.getCount() > 0) {
					if (1 == command) {
						showToast(getString(R.string.message_for_no_data));
					}
					return;
				} else {
					bindData(list, command, "1".equals(data.getIsmore()));

					if (LoginDataHelper.getInstance().isLogin() && LoginDataHelper.getInstance().getLoginInfo() != null && adapter != null) {
						if (adapter.getCount() > 0) {
							List<NotificationData$Data> toSave = new ArrayList<NotificationData$Data>();

							List<NotificationData$Data> datas = adapter.items;
							// The cache holds at most the first 50 adapter items; for example, 120
							// items are copied as subList(0, 50).
							if (datas.size() <= 50) {
								toSave.addAll(datas);
							} else {
								toSave.addAll(datas.subList(0, 50));
							}

							PersonalInfoCacheHelper.getInstance().writeFileAsync(toSave,
									"notification_likes_file_name");
						}
					}
					ReadRequest.markRead("like");
				}
			}
		} else {
			// Unlike the favor page, a failure with existing items does not switch any view.
			showToast(R.string.message_for_network_error);
			if (adapter.getCount() == 0) { // 无数据请求
				showEmptyView();
			}
		}

	}

	/**
	 * @description 显示空
	 */
	final void showEmptyView() {
		// The empty view is passed to the list, which then decides when to show it.
		listView.setEmptyView(emptyView);
	}
}
