/*
 * Shows a pull-to-refresh list of notification items, keeping only items whose act value parses to
 * 1007. onCreate clears a stored string, cancels two system notifications, builds the title, an
 * optional header, the adapter and listeners, and then reads the item cache.
 * NotificationRequest.fetchFeed sends requests with the tag "favor". EventBus delivers each
 * ShineGetNotificationEvent to onEventMainThread, which passes a non-empty result to bindData:
 * command 0 replaces the adapter items and command 1 appends to them. After a bind, up to 50 items
 * are written back to the cache when a user is logged in, and ReadRequest.markRead("favor") is
 * sent.
 */
package com.cm.show.pages.personal;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.cm.crash.ServiceConfigManager;
import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.adapter.NotificationFavorAdapter;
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
public class NotificationFavorActivity extends ShineBaseActivity {

	private static final String TAG = NotificationFavorActivity.class.getSimpleName();

	PullToRefreshListView favorListView;
	View headerView;
	NotificationFavorAdapter adapter;
	ServiceConfigManager configManager;
	long maxId = 0;
	/**
	 * Set in bindData to the adapter's last id when that id is positive, otherwise to 0; left
	 * unchanged while the adapter is empty.
	 */
	long minId = 0;
	private View emptyView;
	/**
	 * Size of the latest successful "favor" response list, sent with the report at the end of
	 * onEventMainThread; it stays 0 until such a response arrives.
	 */
	private int itemCount = 0;
	/**
	 * The first onResume after onCreate only sets this flag, so each later resume is what issues a
	 * refresh request.
	 */
	private boolean hasResumed = false;
	@Override
	public final void onCreate2(Bundle savedInstanceState) {
		setPageFrom((byte) 28);
		super.onCreate2(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_favor);
		// Registered here and unregistered in onDestroy; between those calls onEventMainThread
		// receives every ShineGetNotificationEvent, including events for other tags.
		EventBus.getDefault().register(this);

		/**
		 * 清除缓存中openid的列表
		 */
		ServiceConfigManager.getInstance().putString("unread_openid_list", "");

		/**
		 * 取消对应的notification
		 */
		NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both ids are cancelled so the matching system-tray entries disappear once this list is
		// opened.
		notificationManager.cancel(1008);
		notificationManager.cancel(1007);

		ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
		titleLayout.withTitleText().setTitleText(getString(R.string.favors_received));
		titleLayout.withTitleBack().setOnComponentClicked(new NotificationFavorTitleClickListener(this));
		emptyView = findViewById(R.id.empty_view);
		favorListView = (PullToRefreshListView) findViewById(R.id.favor_list);
		favorListView.setMode(PullToRefreshBase$Mode.BOTH);
		favorListView.setOnRefreshListener(new NotificationFavorRefreshListener(this));
		configManager = ServiceConfigManager.getInstance();
		headerView = View.inflate(this, R.layout.list_item_stranger_header, null);
		// The header stays hidden until showListView runs, and it is attached only while the
		// stored flag "message_stranger_header_removed" is false.
		headerView.setVisibility(View.GONE);
		headerView.findViewById(R.id.header_close_button).setOnClickListener(new NotificationFavorHeaderRemoveListener(this));
		if (!configManager.getBoolean("message_stranger_header_removed", false)) {
			ListView refreshableView = (ListView) favorListView.getRefreshableView();
			refreshableView.addHeaderView(headerView);
		}

		adapter = new NotificationFavorAdapter(NotificationFavorActivity.this);
		favorListView.setAdapter(adapter);
		ListView lv = (ListView) favorListView.getRefreshableView();
		// The click listener goes on the inner ListView, whose item positions count the header row
		// when one was added.
		lv.setOnItemClickListener(new NotificationFavorItemClickListener(this, lv));

		// This reads the same file name that onEventMainThread writes, so items from the last
		// session are delivered to the read listener.
		PersonalInfoCacheHelper.getInstance().readFileAsync("notification_favor_file_name",
				new NotificationFavorReadListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();

		// 标志已读
		MainDataManager.getInstance().markRead("3", "1");
		MainDataManager.getInstance().markRead("5", "1");
		// Because of this check the initial display makes no request here; later resumes request
		// with maxId, a min id of 0 and a uid of 0.
		if (hasResumed) {
			requestFavors(maxId, 0, 0);
		}
		hasResumed = true;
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
	public final void bindData(List<NotificationData$Data> newFeeds, final int command, boolean isMore) {
		// An empty or null input returns before any view change, leaving visibility as the caller
		// set it.
		if (newFeeds == null || newFeeds.isEmpty()) {
			return;
		}
		showListView();
		//只保留赞(点赞)
		for (int i = 0; i < newFeeds.size(); i++) {
			NotificationData$Data data = newFeeds.get(i);
			if (data != null && 1007 != MainUtils.parseInt(data.getAct())) {
				newFeeds.remove(data);
				i--;
			}
		}

		// If filtering removed everything, the adapter keeps its old items and the empty view is
		// shown only when it has none.
		if (newFeeds.isEmpty()) {
			if (adapter.getCount() == 0) {
				showEmptyView();
			}
		} else {
			// Command 0 with isMore drops invalid items and installs a new list. Command 0 without
			// isMore clears the existing list and fills it with the filtered items, without the
			// validity check.
			if (command == 0) {
				if (isMore) {
					for (int i = 0; i < newFeeds.size(); i++) {
						NotificationData$Data data = newFeeds.get(i);
						if (NotificationFavorAdapter.isInvalid(data)) {
							newFeeds.remove(data);
							i--;
						}
					}
					adapter.items = new ArrayList<>();
					adapter.items.addAll(newFeeds);
					adapter.refresh();
				} else {
					adapter.items.clear();
					adapter.items.addAll(0, newFeeds);
					adapter.refresh();
				}
			} else if (1 == command) {
				// Whatever remains in newFeeds after removeDuplicates is appended to the end of
				// the current items.
				adapter.removeDuplicates(newFeeds);
				if (!newFeeds.isEmpty()) {
					adapter.items.addAll(newFeeds);
					adapter.notifyDataSetChanged();
				}
			}
			if (adapter.getCount() > 0) {
				minId = adapter.getLastId() > 0 ? adapter.getLastId() : 0;
			}

		}

	}
	public static void requestFavors(long maxId, long minId, int uid) {
		NotificationRequest.fetchFeed(String.valueOf(maxId), String.valueOf(minId),
				"favor", uid);
	}

	/**
	 * The "favor" tag matches what requestFavors sends. The event's pageNo becomes the bindData
	 * command, and a successful response with a list reaches ReadRequest.markRead.
	 */
	public void onEventMainThread(ShineGetNotificationEvent event) {
		// A finishing page ignores the event and keeps its dialog. Otherwise the dialog is
		// dismissed for every event before events whose tag is not "favor" are dropped.
		if(isFinishing())
			return;
		dismissLoadingDialog();
		if(event == null || (!"favor".equals(event.requestTag))){
			return;

		}
		// The pull animation ends for both failed and successful responses.
		favorListView.onRefreshComplete();
		int errorCode = event.requestCode;
		int command = event.pageNo;
		NotificationData data = event.notificationData;

		// On failure the list stays visible if it already has items; otherwise the empty view is
		// shown.
		if (errorCode != 0 || data == null) {
			showToast(R.string.message_for_network_error);
			if (adapter.getCount() == 0) {
				showEmptyView();
			} else {
				showListView();
			}
		} else {
			List<NotificationData$Data> dataList = data.getData();
			// A null list returns early, which also skips the report at the end of this method.
			if (dataList == null) {
				return;
			}

			if (dataList.size() == 0 && adapter.isEmpty()) { // 无数据请求
				showEmptyView();
			} else {
				showListView();
			}

			// An empty response leaves existing items untouched, and only an append (command 1)
			// shows the no-data toast. This return also skips markRead and the report.
			if (dataList.size() == 0 && adapter.getCount() > 0) { // 无数据就不需要刷新
				if (1 == command) {
					showToast(getString(R.string.message_for_no_data));
				}
				return;
			}
			itemCount = dataList.size();
			bindData(dataList, command, "1".equals(data.getIsmore()));

			if (LoginDataHelper.getInstance().isLogin() && LoginDataHelper.getInstance().getLoginInfo() != null && adapter != null) {
				if (adapter.getCount() > 0) {
					List<NotificationData$Data> toSave = new ArrayList<NotificationData$Data>();

					List<NotificationData$Data> datas = adapter.items;
					// The cache holds at most the first 50 adapter items; for example, 73 items
					// are copied as subList(0, 50) into a new list.
					if (datas.size() <= 50) {
						toSave.addAll(datas);
					} else {
						toSave.addAll(datas.subList(0, 50));
					}

					PersonalInfoCacheHelper.getInstance().writeFileAsync(toSave, "notification_favor_file_name");
				}
			}
			ReadRequest.markRead("favor");
		}
		//infoc上报
		Intent intent = getIntent();
		// The report also runs after a network error. A stored byte of 2 reports 1, and any other
		// value reports 2.
		if(intent != null && intent.hasExtra("extra_pagefrom")) {
			byte from = intent.getByteExtra("extra_pagefrom", (byte) 1);
			ShineInfocReporter.reportNotificationFavor(from != 2 ? (byte) 2 : (byte) 1, String.valueOf(itemCount));
		}
	}

	/**
	 * If emptyView is null, neither view is changed.
	 */
	public final void showEmptyView() {
		if (emptyView != null) {
			emptyView.setVisibility(View.VISIBLE);
			favorListView.setVisibility(View.GONE);
		}
	}

	private void showListView() {
		if (favorListView != null) {
			favorListView.setVisibility(View.VISIBLE);
			// The header is made visible even when it was never attached to the list.
			headerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public static void start(Context context) {
		// The page-origin byte passed here is 2.
		Intent intent = createIntent(context, NotificationFavorActivity.class, (byte) 2);
		context.startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Unregistering stops further events before the adapter and its item list are released.
		EventBus.getDefault().unregister(this);
		if (adapter.items != null) {
			adapter.items = null;
		}
		adapter = null;
	}
}
