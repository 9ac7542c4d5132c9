/*
 * A chat screen with one other user, whose openid, icon, nickname, gender and source arrive as
 * intent extras written by startChat or createIntentStack. onCreate builds the list and adapter,
 * takes the relation from the cached session and posts a database load task. onResume starts
 * detail polling and records this partner as the open chat in ServiceConfigManager; onPause clears
 * that record, and onDestroy tears down the shared polling timer. Send, block, unblock,
 * status-check and report results come back as EventBus events on the main thread, where they
 * update the blocked flag, the relation, the tip view and message status. The relation then
 * decides, through isUnmatched, whether the input fragment or an UnMatchTipFragment fills the
 * input container.
 */
package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.event.ReportResultEvent;
import com.cm.show.pages.detail.request.ReportRequest;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.event.NewChatEvent;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.adapter.MessageAdapter;
import com.cm.show.pages.message.adapter.MessageAdapter$OnRetrieveMessageCompleteListener;
import com.cm.show.pages.message.db.MessageDBThread;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.emoji.MsgInputFragment;
import com.cm.show.pages.message.emoji.MsgInputFragment$KeyboardStatusListener;
import com.cm.show.pages.message.request.MessageDetailService;
import com.cm.show.pages.message.request.MessageIndexService;
import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.request.result.BlockUserResult;
import com.cm.show.pages.message.request.result.CheckUserStatusEvent;
import com.cm.show.pages.message.request.result.RefreshMessageStatusEvent;
import com.cm.show.pages.message.request.result.SendMessageEvent;
import com.cm.show.pages.message.request.result.SendMessageEvent$Data;
import com.cm.show.pages.message.request.result.UnblockUserResult;
import com.cm.show.pages.message.util.MessageReportUtil;
import com.cm.show.pages.message.view.UnMatchTipFragment;
import com.cm.show.pages.personal.utils.PersonalCenterInfoC;
import com.cm.show.push.PushDefine.MessageKey;
import com.cm.show.push.PushHelper;
import com.cm.show.report.scene.MessageScene;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity implements View.OnClickListener,
		PopupMenu.OnMenuItemClickListener, MsgInputFragment$KeyboardStatusListener {
	private static final String TAG = ChatActivity.class.getSimpleName();

	String otherGender;
	private String otherNickname;
	private String otherIcon;

	public String otherOpenId;
	private String myOpenId;
	private String myIcon;

	ListView listView;
	MessageAdapter adapter;
	LinearLayout headerView;
	private View emptyView;
	private TextView blockTipView;

	/**
	 * Wall-clock time taken in onCreate. It is passed as the request time to ReportRequest.report,
	 * and ReportResultEvent is matched against it, so a toast appears only for a report made from
	 * this screen.
	 */
	private long enterTime2;

	private String fromSource;

	/**
	 * Null until onCreate copies it from the cached session; CheckUserStatusEvent (favor_relation)
	 * and a successful SendMessageEvent can replace it later. Every replacement goes through
	 * reloadSession.
	 */
	String relation;

	/**
	 * Parsed from CheckUserStatusEvent data: 0 or 2 clears blocked, 1 or 3 sets it, and any other
	 * value leaves blocked as it was.
	 */
	private int relationType;

	private TextView nicknameView;

	private View hideLayer;

	/**
	 * Chooses which popup menu the block button inflates and which confirmation text
	 * showBlockDialog builds.
	 */
	boolean blocked = false;

	/**
	 * Created lazily by showInputOrTip, and only once the relation counts as unmatched, so every
	 * other use checks it for null first.
	 */
	private MsgInputFragment inputFragment;

	// Loads the page of history stored before message (the top row), stamped with the uptime at
	// which the load started
	static void saveMessage(ChatActivity activity, ShineMessage message) {
		long time = SystemClock.uptimeMillis();
		MessageDBThread.post(new ChatDelayedLoadTask(activity, message, time));
	}

	/**
	 * Launches the chat only when context is non-null and both openid and icon are non-empty;
	 * otherwise nothing starts. reportStartChat still runs in every case, even with an empty
	 * openid.
	 */
	public static void startChat(Context context, String openid, String icon,
			String nickname, String gender, String fromSource) {
		Intent intent = null;
		if (context != null && !TextUtils.isEmpty(openid)
				&& !TextUtils.isEmpty(icon)) {
			intent = new Intent(context, ChatActivity.class);
			intent.putExtra("key_other_open_id", openid);
			intent.putExtra("key_other_icon", icon);
			intent.putExtra("key_other_nickname", nickname);
			intent.putExtra("key_other_gender", gender);
			intent.putExtra("key_from", fromSource);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
		PersonalCenterInfoC.reportStartChat(openid, fromSource);
	}

	/**
	 * Returns null under the same conditions that stop startChat. Otherwise it returns three
	 * intents: the main personal page first, then the session list, with the chat last and
	 * carrying the same extras as startChat.
	 */
	public static List<Intent> createIntentStack(Context context,
			String friendOpenid, String icon, String nickname, String gender,
			String fromSource) {
		List<Intent> intentStack = null;
		if (context != null && !TextUtils.isEmpty(friendOpenid)
				&& !TextUtils.isEmpty(icon)) {
			Intent intentBase;
			Intent intentSession;
			Intent intentChat;
			intentStack = new ArrayList<Intent>();
			intentBase = MainActivity.buildPersonalIntent(context);
			intentSession = new Intent(context, SessionActivity.class);
			intentChat = new Intent(context, ChatActivity.class);
			intentChat.putExtra("key_other_open_id", friendOpenid);
			intentChat.putExtra("key_other_icon", icon);
			intentChat.putExtra("key_other_nickname", nickname);
			intentChat.putExtra("key_other_gender", gender);
			intentChat.putExtra("key_from", fromSource);

			intentStack.add(0, intentBase);
			intentStack.add(1, intentSession);
			intentStack.add(2, intentChat);
		}
		return intentStack;
	}

	/**
	 * Returns the openid stored under SHINE_CHAT_WITH_OPENID, or an empty string when that key is
	 * absent. onResume writes this chat's partner there and onPause writes null.
	 */
	public static String onVideoFinished() {
		return ServiceConfigManager.getInstance().getString(
				"com.cm.show.SHINE_CHAT_WITH_OPENID", "");
	}

	/**
	 * Threshold in reloadSession: a tips row is added only while the adapter holds fewer than 10
	 * rows.
	 */
	public final int maxMessageCount = 10;

	/**
	 * Copies the partner fields from the intent. A missing intent leaves every one of them null.
	 */
	@Override
	public final void onCreate2(Bundle savedInstance) {
		setShineByte((byte) 6);
		Intent intent = getIntent();
		if (intent != null) {
			otherOpenId = intent.getStringExtra("key_other_open_id");
			otherIcon = intent.getStringExtra("key_other_icon");
			otherNickname = intent.getStringExtra("key_other_nickname");
			otherGender = intent.getStringExtra("key_other_gender");
			fromSource = intent.getStringExtra("key_from");
			// Source "0" marks a launch from a push message. Its push id, channel, action and
			// msgType are reported; msgType defaults to 0 and is narrowed to a byte, so values
			// above 127 wrap to negative.
			if ("0".equals(fromSource)) {
				String pushID = intent.getStringExtra("extra_push_id");
				String campaignID = intent.getStringExtra(MessageKey.channel);
				String offerID = intent.getStringExtra(MessageKey.action);
				byte status = (byte) (intent.getIntExtra(MessageKey.msgType, 0));

				PushHelper.reportPushStage2(pushID, campaignID, offerID,
						status);
			}
		}
		// Only source "0" passes true here; any other source, including null, passes false.
		setShineFlag("0".equals(fromSource));
		super.onCreate2(savedInstance);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		overridePendingTransition(R.anim.slide_right_in, R.anim.static_anim);
		// Opening any chat resets both push counters to zero.
		ServiceConfigManager.getInstance().putInt(
				"stranger_push_count", 0);
		ServiceConfigManager.getInstance().putInt(
				"favor_push_count", 0);

		ShineLoginUserInfo selfInfo = LoginDataHelper.getInstance().getLoginUserInfo();
		if (null != selfInfo) {
			myOpenId = selfInfo.getOpenid();
			myIcon = selfInfo.getIcon();
		}
		MessageDataManager.init();
		ShineSession session = MessageDataManager.getSession(otherOpenId);
		// The relation is taken from the session only when none is set yet. Without a cached
		// session, showInputOrTip is not called here, and the input container stays empty until a
		// status or send event supplies a relation.
		if (null != session && TextUtils.isEmpty(relation)) {
			relation = session.getRelation();
			showInputOrTip();
		}
		// Message history is read on the database thread, and the adapter is filled through
		// retrieveListener.
		MessageDBThread.post(new ChatMessageLoadTask(ChatActivity.this));

		headerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.private_list_head_view, null);

		nicknameView = (TextView) findViewById(R.id.nicknameTV);
		emptyView = findViewById(R.id.mEmptyView);
		blockTipView = (TextView) findViewById(R.id.blockTipTV);
		nicknameView.setText(otherNickname);

		listView = (ListView) findViewById(R.id.user_list);
		// The header is added before setAdapter, which older ListView versions require. It stays
		// hidden until something makes it visible.
		listView.addHeaderView(headerView);
		listView.setEmptyView(emptyView);
		headerView.setVisibility(View.GONE);

		findViewById(R.id.backFL).setOnClickListener(this);
		findViewById(R.id.blockFL).setOnClickListener(this);

		adapter = new MessageAdapter(this, otherIcon, otherGender,
				otherNickname, myIcon, otherOpenId, listView);
		// The adapter receives EventBus events itself and is unregistered first in onDestroy.
		EventBus.getDefault().register(adapter);
		adapter.retrieveListener = retrieveListener;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ChatScrollListener(this));

		hideLayer = findViewById(R.id.click_to_hide_listener_layer);
		hideLayer.setOnClickListener(this);
		findViewById(R.id.view_profile_FL).setOnClickListener(this);

		enterTime2 = System.currentTimeMillis();

		EventBus.getDefault().register(this);

		// The login check runs after setup. With no logged-in user or an empty openid, a logout
		// broadcast is sent and the screen finishes; the EventBus registrations made above are
		// still undone in onDestroy.
		if (LoginDataHelper.getInstance().getLoginUserInfo() == null
				|| TextUtils
						.isEmpty(LoginDataHelper.getInstance().getLoginUserInfo().getOpenid())) {
			Intent intentlogout = new Intent("com.cm.show.broadcast.ACTION_LOGOUT");
			ApplicationDelegate.getApplication().getApplicationContext()
					.sendBroadcast(intentlogout);
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Polling and notification cancelling need an openid. The notification id is the hash of
		// "IM" plus the openid, so only this partner's notification is removed.
		if (TextUtils.isEmpty(otherOpenId) == false) {
			MessageRequestManager.getInstance().startDetailPolling(otherOpenId);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(("IM" + otherOpenId).hashCode());
		}
		// The status check runs even when otherOpenId is empty; its answer arrives as
		// CheckUserStatusEvent.
		MessageRequestManager.getInstance().checkUserStatus(otherOpenId);

		ServiceConfigManager.getInstance().putString(
				"com.cm.show.SHINE_CHAT_WITH_OPENID", otherOpenId);
		MessageReportUtil.reportClick(otherOpenId, "1");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing the open-chat record means onVideoFinished returns null while this screen is
		// not in the foreground.
		ServiceConfigManager.getInstance().putString(
				"com.cm.show.SHINE_CHAT_WITH_OPENID", null);

		// Collapses the input panel whenever the screen leaves the foreground.
		if (inputFragment != null) {
			inputFragment.setPanelState(0);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(adapter);
		EventBus.getDefault().unregister(this);
		MessageRequestManager manager = MessageRequestManager.getInstance();
		// The shared manager's detail timer and task are cleared, and the detail request is
		// stopped, while holding the MessageIndexService class lock.
		synchronized (MessageIndexService.class) {
			if (manager.detailTimer != null) {
				manager.detailTimer.cancel();
				manager.detailTimer.purge();
				manager.detailTimer = null;
			}
			manager.detailTask = null;
			MessageDetailService.stopDetailRequest();
		}
		super.onDestroy();
	}

	/*
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The send button is wired here through inputFragment.sendClickListener. The other ids get
		// their listeners in onCreate.
		switch (v.getId()) {
		case R.id.backFL:
			if (inputFragment != null) {
				inputFragment.setPanelState(0);
			}
			finish();
			break;
		case R.id.view_profile_FL:
			MessageReportUtil.reportClick(otherOpenId, "4");
			UserCenterAct.startWithRef(this, otherOpenId,
					(byte) 10);
			break;
		case R.id.blockFL:
			MessageReportUtil.reportClick(otherOpenId, "3");
			PopupMenu popupMenu = new PopupMenu(ChatActivity.this,
					findViewById(R.id.blockFL));
			if (blocked) {
				popupMenu.getMenuInflater().inflate(R.menu.chat_unblock,
						popupMenu.getMenu());
			} else {
				popupMenu.getMenuInflater().inflate(R.menu.chat_block,
						popupMenu.getMenu());
			}
			popupMenu.setOnMenuItemClickListener(this);
			popupMenu.show();
			break;
		case R.id.click_to_hide_listener_layer:
			if (inputFragment != null) {
				inputFragment.setPanelState(0);
			}
			break;
		// Sending asks the manager for a local id, then shows the message at once as an outgoing
		// row with type "4", msg_type "0" and status "2". Its msg_id is the current time.
		// SendMessageEvent later posts status 1 or 3 for it. Empty input shows a toast instead.
		case R.id.send_button: {
			if (inputFragment != null) {
				String text = inputFragment.getInputText();
				if (TextUtils.isEmpty(text) == false) {
					final String MESSAGE_TYPE = "4";
					long msgid = MessageRequestManager.getInstance()
							.sendMessage(text, otherOpenId, "0", MESSAGE_TYPE,
									null, otherGender, otherNickname, otherIcon);
					ShineMessage shineMessage = new ShineMessage();
					shineMessage.setMsg_send_mts(String.valueOf(System
							.currentTimeMillis()));
					shineMessage.setContent(text);
					shineMessage.setType(String.valueOf(MESSAGE_TYPE));
					shineMessage.setMsg_type("0");
					shineMessage.setStatus("2");
					shineMessage.setId(msgid);
					shineMessage.setMsg_id(String.valueOf(String.valueOf(System
							.currentTimeMillis())));
					shineMessage.setOpenid(otherOpenId);
					shineMessage.setNickname(otherNickname);
					shineMessage.setIcon(otherIcon);
					shineMessage.setGender(otherGender);
					ArrayList<ShineMessage> tempList = new ArrayList<ShineMessage>();
					tempList.add(shineMessage);
					if (tempList.size() != 0) {
						// Rows already present in the adapter are dropped from the temporary list
						// before it is appended.
						adapter.removeDuplicates(tempList);
						adapter.messages.addAll(tempList);
						adapter.notifyDataSetChanged();
					}
					// Selecting position getCount() moves the list to its last row; the header row
					// also counts as a position.
					listView.setSelection(adapter.getCount());

					MessageScene scene = new MessageScene();
					scene.put("refer",
							otherOpenId);
					// The report maps the relation string through toRelation; cpack is sent empty.
					scene.put("relation",
							String.valueOf(ReportSceneDefine$Relation
									.toRelation(relation)));
					scene.put("cpack", "");
					scene.report();
				} else {
					this.showToast(R.string.message_for_none_input);
				}
			}
		}
			break;
		default:
			break;
		}

	}

	/**
	 * Called whenever the relation changes. It posts the new relation to the database thread, adds
	 * a tips row while the list is short, then swaps the input area to match.
	 */
	final void reloadSession() {
		MessageDBThread.post(new ChatSessionRelationSaver(ChatActivity.this));
		if (adapter != null && adapter.getCount() < maxMessageCount) {
			adapter.addTipsMessage();
		}

		showInputOrTip();
	}

	private void showInputOrTip() {
		if (isUnmatched()) {
			if (inputFragment == null) {
				inputFragment = new MsgInputFragment();
				inputFragment.sendClickListener = this;
				inputFragment.keyboardStatusListener = this;
			}
			// commitAllowingStateLoss lets this run from event callbacks even after the state has
			// been saved; the transaction may then be lost on restore. The same inputFragment
			// instance is reused across calls.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.input_view_container, inputFragment).commitAllowingStateLoss();
		} else {
			if (inputFragment != null) {
				inputFragment.setPanelState(0);
			}
			// A fresh UnMatchTipFragment replaces the input each time, and the emoji panel is
			// closed first.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.input_view_container, new UnMatchTipFragment()).commitAllowingStateLoss();
		}
	}

	/**
	 * Block and unblock both open the same dialog; its text and action depend on blocked. Both
	 * report items send enterTime2 as the request time. Every item returns true.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.chat_block_menu_block:
			ShineInfocReporter.reportBlockBtn(otherOpenId, otherGender,
					(byte) 0x01, (byte) 2);
			MessageReportUtil.reportClick(otherOpenId, "6");
			showBlockDialog();
			break;
		case R.id.chat_block_menu_report:
		case R.id.chat_unblock_menu_report:
			ReportRequest.report(enterTime2, "", myOpenId, otherOpenId,
					otherNickname, "UNKNOWN");
			break;
		case R.id.chat_unblock_menu_unblock:
			ShineInfocReporter.reportBlockBtn(otherOpenId, otherGender,
					(byte) 0x03, (byte) 2);
			MessageReportUtil.reportClick(otherOpenId, "6");
			showBlockDialog();
			break;
		default:
			break;
		}
		return true;
	}

	private void showBlockDialog() {
		View blockUserView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.chat_block_user_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(blockUserView).setCancelable(true).show();

		View actionView = blockUserView.findViewById(R.id.btnDelete);

		// Unblock text is the resource string plus " ", the nickname and "?". Block text
		// substitutes the nickname into the resource format.
		String tip = blocked ? getResources().getString(
				R.string.chat_unblock_confirm_description)
				+ " "
				+ otherNickname
				+ "?"
				: String.format(getResources().getString(
						R.string.chat_block_confirm_description), otherNickname);
		((TextView) blockUserView.findViewById(R.id.contentTV)).setText(tip);

		// Both button listeners receive the activity and the dialog they belong to.
		actionView.setOnClickListener(new ChatBlockClickListener(this, dialog));

		View cancelBtn = blockUserView.findViewById(R.id.btnCancel);
		cancelBtn.setOnClickListener(new ChatDialogCancelListener(this, dialog));
	}

	/**
	 * Code 0 is success. It clears blocked and hides the tip; any other code only shows a failure
	 * toast.
	 */
	public void onEventMainThread(UnblockUserResult event) {
		if (event != null) {
			if (event.code == 0) {
				Toast.makeText(this, R.string.unblock_success, Toast.LENGTH_SHORT).show();
				blocked = false;
				if (blockTipView != null) {
					blockTipView.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(this, R.string.message_for_request_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * On success only the flag changes; the block tip view is left as it is.
	 */
	public void onEventMainThread(BlockUserResult event) {
		if (event != null) {
			if (event.code == 0) {
				Toast.makeText(this, R.string.block_success, Toast.LENGTH_SHORT).show();
				blocked = true;
			} else {
				Toast.makeText(this, R.string.message_for_request_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Failed responses and responses with an empty relation are ignored completely. A new
	 * favor_relation triggers reloadSession only when it differs from the current relation, so
	 * repeated polls with the same value do nothing. For example, relation "3" sets blocked to
	 * true, while "5" leaves it unchanged.
	 */
	public void onEventMainThread(CheckUserStatusEvent event) {
		if (event == null || event.code != 0 || event.data == null) {
			return;
		}
		if (TextUtils.isEmpty(event.data.relation)) {
			return;
		}
		if (TextUtils.isEmpty(event.data.favor_relation) == false) {
			if (event.data.favor_relation.equals(relation) == false) {
				relation = event.data.favor_relation;
				reloadSession();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
		relationType = MainUtils.parseInt(event.data.relation);
		switch (relationType) {
		case 0:
		case 2:
			blocked = false;
			break;
		case 1:
		case 3:
			blocked = true;
			break;
		}
	}

	public void onEventMainThread(ReportResultEvent event) {
		if (event.requestTime == enterTime2) {
			if (event.bean == null) {
				showToast(R.string.message_for_report_failed);
			} else {
				showToast(R.string.message_for_report_successfully);
			}
		}
	}

	/**
	 * A back press first closes the emoji panel when hideEmojiPanel reports that it hid one; only
	 * otherwise does the screen go back.
	 */
	@Override
	public void onBackPressed() {
		if (inputFragment == null || inputFragment.hideEmojiPanel() == false) {
			super.onBackPressed();
		}
	}

	/**
	 * Built with the activity and handed to the adapter in onCreate.
	 */
	private MessageAdapter$OnRetrieveMessageCompleteListener retrieveListener = new ChatRetrieveListener(this);

	/**
	 * The negative codes each show a block tip that includes the nickname. Code 0 hides that tip
	 * and warns when the partner's app version starts with "1". For every code, the temporary
	 * message id receives status 1 on code 0 and status 3 otherwise. For example, code -60002
	 * shows the tip and marks the message 3.
	 */
	public void onEventMainThread(SendMessageEvent event) {
		if (event == null)
			return;
		int code = event.code;
		String msgid = event.tempMsgId;
		String hint;

		switch (code) {
		case -10006:
			hint = getResources().getString(R.string.account_block_msg);
			if (blockTipView != null) {
				blockTipView.setText(hint);
				blockTipView.setVisibility(View.VISIBLE);
			}
			break;
		case -60003:
			hint = "You and " + otherNickname + " "
					+ getResources().getString(R.string.private_block_each_other_tip);
			if (blockTipView != null) {
				blockTipView.setText(hint);
				blockTipView.setVisibility(View.VISIBLE);
			}
			break;
		case -60002:
			hint = getResources().getString(R.string.private_block_other_tip) + " " + otherNickname;
			if (blockTipView != null) {
				blockTipView.setText(hint);
				blockTipView.setVisibility(View.VISIBLE);
			}
			break;
		case -60001:
			hint = getResources().getString(R.string.private_been_blocked_by_other_tip)
					+ " " + otherNickname;
			if (blockTipView != null) {
				blockTipView.setText(hint);
				blockTipView.setVisibility(View.VISIBLE);
			}
			break;
		case 0:
			if (blockTipView != null) {
				blockTipView.setVisibility(View.GONE);
			}
			SendMessageEvent$Data data = event.data;

			if (data != null && data.appversion != null) {
				String oldShine = "1";
				String appVersion = data.appversion.trim();
				if (appVersion.startsWith(oldShine)) {
					hint = otherNickname
							+ " "
							+ getResources().getString(
									R.string.its_app_verson_do_not_support_message);
					Toast toast = Toast.makeText(this, hint, Toast.LENGTH_LONG);
					// Centred, with a y offset of -200, which moves the toast 200 pixels above
					// centre.
					toast.setGravity(Gravity.CENTER, 0, -200);
					toast.show();
				}
			}
			break;
		default:
			break;
		}

		int status = (code == 0) ? 1 : 3;
		// A relation in the send result counts only on success, and only when it differs from the
		// current one.
		if (code == 0 && event.data != null
				&& TextUtils.isEmpty(event.data.relation) == false) {
			if (event.data.relation.equals(relation) == false) {
				relation = event.data.relation;
				reloadSession();
			}
		}
		EventBus.getDefault().post(new RefreshMessageStatusEvent(msgid, status));
	}

	/**
	 * A new chat elsewhere restarts detail polling for this partner.
	 */
	public void onEventMainThread(NewChatEvent event) {
		if (TextUtils.isEmpty(otherOpenId) == false) {
			MessageRequestManager.getInstance().startDetailPolling(otherOpenId);
		}
	}

	/**
	 * Jumps to the last row and shows the transparent layer. A tap on that layer reaches onClick,
	 * which collapses the panel.
	 */
	@Override
	public final void onKeyboardHeightChanged(int height) {
		listView.setSelection(adapter.getCount());

		hideLayer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onKeyboardHidden() {
		hideLayer.setVisibility(View.GONE);
	}

	/**
	 * The slide-out transition is set after super.finish, so the back button, the logout path and
	 * the back button in the layout all animate the same way.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.static_anim, R.anim.slide_right_out);
	}

	/**
	 * True only when the relation equals "50008", ignoring case; a null relation gives false. True
	 * shows the input fragment in showInputOrTip.
	 */
	public final boolean isUnmatched() {
		String targetRelation = "50008";
		return targetRelation.equalsIgnoreCase(relation);
	}
}
