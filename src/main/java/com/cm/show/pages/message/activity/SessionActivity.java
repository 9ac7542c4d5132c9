/*
 * A list of chat sessions, read from the database by a SessionLoadTask posted to MessageDBThread.
 * The list is reloaded on every resume and after each successful RetrieveIndexResult, while
 * onResume also starts index polling. EventBus registration lasts only from onResume to onPause,
 * so results that arrive while paused are not handled here. Tapping a row clears its unread count
 * and opens ChatActivity. A long press offers deletion, and finish restarts polling after a sync.
 */
package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cm.common.run.IOThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.event.NewChatEvent;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.adapter.SessionAdapter;
import com.cm.show.pages.message.db.MessageDBThread;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.MessageIndexService;
import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.request.result.DeleteSessionResult;
import com.cm.show.pages.message.request.result.RetrieveIndexResult;
import com.cm.show.pages.personal.utils.PersonalCenterInfoC;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.rate.ShineRateCore;
import com.cm.show.ui.rate.ShineRateDialog;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SessionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ListView listView;
	View emptyView;
	SessionAdapter adapter;
	boolean loaded;
	private boolean fromNotification;

	/**
	 * Returns null for a null context. Otherwise it returns the main personal intent first and
	 * then this screen, flagged with key_from_notification.
	 */
	public static List<Intent> createNotificationIntents(Context context) {
		List<Intent> intents;
		if (context == null) {
			intents = null;
		} else {
			intents = new ArrayList<Intent>();
			Intent preSession = MainActivity.buildPersonalIntent(context);
			Intent session = new Intent(context, SessionActivity.class);
			session.putExtra("key_from_notification", true);
			intents.add(0, preSession);
			intents.add(1, session);
		}
		return intents;
	}

	@Override
	public final void onCreate2(Bundle savedInstance) {
		setShineByte((byte) 29);
		super.onCreate2(savedInstance);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session);
		overridePendingTransition(R.anim.slide_right_in, R.anim.static_anim);
		// Clears the unread openid list, cancels notification 1008 and resets the rating match
		// trigger each time this screen is created.
		ServiceConfigManager.getInstance().putString("unread_openid_list", "");
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1008);
		ShineRateCore.getInstance().matchTriggered = false;
		Intent intent = getIntent();
		if (intent != null) {
			fromNotification = intent.getBooleanExtra("key_from_notification", false);
		}

		findViewById(R.id.backFL).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.friend_list);
		emptyView = findViewById(R.id.empty_view);

		adapter = new SessionAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The empty view is attached only after a failed index retrieval, and that same path hides
		// the loading indicator.
		if (listView.getEmptyView() == null) {
			showLoading(getString(R.string.photostrim_tag_str_loading));
		}

		// With no logged-in user or an empty openid, a logout broadcast is sent and the screen
		// goes back.
		if (LoginDataHelper.getInstance().getLoginUserInfo() == null
				|| TextUtils
						.isEmpty(LoginDataHelper.getInstance().getLoginUserInfo().getOpenid())) {
			Intent intentlogout = new Intent("com.cm.show.broadcast.ACTION_LOGOUT");
			ApplicationDelegate.getApplication().getApplicationContext()
					.sendBroadcast(intentlogout);
			onBackPressed();
		}
	}

	@Override
	public void onResume() {

		super.onResume();
		// Registration here is paired with unregistration in onPause.
		EventBus.getDefault().register(this);
		onVideoFinished();
		MessageRequestManager.getInstance().startIndexPolling();

		MainDataManager.getInstance().markRead("2", "1");
		MainDataManager.getInstance().markRead("1", "1");

		// Reports the current row count, or 0 when there is no adapter.
		PersonalCenterInfoC.reportMsgMatch(adapter != null ? adapter.getCount() : 0);

		ShineRateCore core = ShineRateCore.getInstance();
		// The trigger is reset before the rating dialog is shown, so the dialog type 1 check
		// starts fresh afterwards.
		if (core.canShowRate((byte) 1)) {
			core.matchTriggered = false;
			new ShineRateDialog(this, (byte) 1).show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	private void onVideoFinished() {
		MessageDBThread.post(new SessionLoadTask(this));
	}

	/*
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backFL:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int position, long id) {
		// The unread badge is hidden at once. The database reset is posted only when the parsed
		// unread count is above zero.
		View countView = v.findViewById(R.id.msgCountTV);
		countView.setVisibility(View.GONE);

		final ShineSession session = adapter.getSession(position);

		if (MainUtils.parseInt(session.getUnread_count())>0)
		{
			MessageDBThread.post(new SessionUnreadResetTask(this, session));
		}
		// Source "5" tells ChatActivity that the chat was opened from this list.
		ChatActivity.startChat(this, session.getOpenid(), session.getIcon(),
				session.getNickname(), session.getGender(), "5");
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> view, View v, int position, long id) {
		// Returning true consumes the long press, so onItemClick does not also fire. The row
		// position is handed to the delete listener.
		View deleteSession = LayoutInflater.from(this).inflate(R.layout.delete_session_dialog, null);
		AlertDialog alertDialog = new AlertDialog.Builder(this).setView(deleteSession).setCancelable(true).show();
		View deleteView = deleteSession.findViewById(R.id.btnDelete);

		View cancelBtn = deleteSession.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new SessionDialogCancelListener(this, alertDialog));

		deleteView.setOnClickListener(new SessionDeleteClickListener(this, alertDialog,position));
		return true;
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.static_anim, R.anim.slide_right_out);
		// Polling stops and one sync is requested immediately. The delayed restart on the IO
		// thread runs after 30000 ms, whether or not this screen still exists.
		final MessageRequestManager manager = MessageRequestManager.getInstance();
		manager.stopIndexPolling();
		MessageIndexService.startIndexSync(true);
		// Resume index polling after a delay
		IOThreadHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				manager.startIndexPolling();
			}
		}, 30000L);
	}

	/**
	 * Code 0 reloads the sessions from the database. Any other code shows the empty view and hides
	 * the loading indicator.
	 */
	public void onEventMainThread(RetrieveIndexResult event) {
		loaded = true;
		if (event.code == 0) {
			onVideoFinished();
		} else {
			listView.setEmptyView(emptyView);
			hideLoading();
		}
	}

	/**
	 * A new chat restarts index polling.
	 */
	public void onEventMainThread(NewChatEvent event) {
		MessageRequestManager.getInstance().startIndexPolling();
	}

	/**
	 * Only a toast is shown here. Code 0 counts as a successful delete; any other code shows the
	 * failure text.
	 */
	public void onEventMainThread(DeleteSessionResult event) {
		if (event.code == 0) {
			CustomToast.showResourceText(this, R.string.message_for_delete_successfully);
		} else {
			CustomToast.showResourceText(this, R.string.message_for_delete_failed);
		}
	}
}
