/*
 * Shows the comment thread of one resource, lets the user post comments or replies, and opens
 * menus to delete comments. A detail request loads the newest comments and the total count.
 * Tapping the list header pages older comments in, and each page is prepended. Posting appends a
 * local row at once, registers it with the adapter's controller under its global index, and then
 * sends it. Results arrive as EventBus events, and each request and event carries requestTime, so
 * only responses to the current setup are applied. Keyboard callbacks from the input fragment
 * drive scrolling and the touch shadow.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.run.MainThreadHandler;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.event.DetailResultEvent;
import com.cm.show.pages.detail.event.GetCommentResultEvent;
import com.cm.show.pages.detail.event.PubCommentResultEvent;
import com.cm.show.pages.detail.model.DetailBean;
import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.model.DetailBean$Data$Info;
import com.cm.show.pages.detail.model.GetCommentBean;
import com.cm.show.pages.detail.model.PubCommentBean;
import com.cm.show.pages.detail.request.CommentRequest;
import com.cm.show.pages.detail.request.DetailRequest;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.emoji.MsgInputFragment;
import com.cm.show.pages.message.emoji.MsgInputFragment$KeyboardStatusListener;
import com.cm.show.pages.setting.SettingSubActTitleLayout;
import com.cm.show.report.scene.CommentScene;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		MsgInputFragment$KeyboardStatusListener {

	private String username;
	String resourceId;
	private String openId;
	private boolean showKeyboardOnOpen;
	/**
	 * Set anew on every setup and passed with each request; each event handler drops results whose
	 * requestTime differs, so replies to requests made before a new intent are ignored.
	 */
	long requestTime;
	/**
	 * Total number of comments on the resource, not the number loaded; rows are mapped to global
	 * indexes as commentCount minus loaded rows plus the row.
	 */
	int commentCount;

	private View headerView;
	private RelativeLayout headerCommentContainer;
	private ImageView loadMoreIcon;
	private ProgressBar loadMoreProgressBar;
	private TextView loadCommentText;
	private View headerDividerLine;
	private View emptyLayout;

	/**
	 * Set by startReply before the keyboard opens, so onKeyboardHeightChanged can scroll relative
	 * to the tapped row; cleared when the keyboard hides.
	 */
	private boolean replying;
	private int replyScrollOffset;
	/**
	 * Guards the load-more header so a second page request cannot start before the first result
	 * clears it.
	 */
	private boolean loadingMore;

	FrameLayout inputShadow;
	MsgInputFragment inputFragment;
	ListView commentListView;
	CommentAdapter commentAdapter;

	private DetailBean$Data$Info info;

	/**
	 * Does nothing when resid is empty. The keyboard flag is always set, so the input panel opens
	 * once the detail result arrives.
	 */
	public static void start(Activity context, String resid, String openId,
			String username) {
		if (TextUtils.isEmpty(resid)) {
			return;
		}

		Intent intent = null;
		if (context != null) {
			intent = new Intent();
			intent.setClass(context, CommentActivity.class);
			intent.putExtra("key_show_key_board", true);
			intent.putExtra("key_resource_id", resid); // resid
			intent.putExtra("key_open_id", openId);
			intent.putExtra("key_username", username);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		if (intent != null) {
			// Started for a result so the caller can read what the adapter stores in this intent
			// on every data change (result code 26214, resource id and row count).
			context.startActivityForResult(intent, 4369);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		parseIntent(getIntent());
		// Setup must run before loadDetail, because it stamps the requestTime that the detail
		// request carries.
		onVideoFinished();
		loadDetail();

	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A reused activity takes the new extras and rebuilds its list, adapter and input panel,
		// so the comments of the previous resource are dropped.
		parseIntent(intent);
		onVideoFinished();
		loadDetail();

	}

	private void parseIntent(Intent intent) {
		if (intent != null) {
			resourceId = intent.getStringExtra("key_resource_id");
			openId = intent.getStringExtra("key_open_id");
			username = intent.getStringExtra("key_username");
			showKeyboardOnOpen = intent.getBooleanExtra("key_show_key_board",
					false);
		}
	}

	private void onVideoFinished() {
		requestTime = System.currentTimeMillis();
		SettingSubActTitleLayout titleBar = (SettingSubActTitleLayout) findViewById(R.id.titleLayout);
		titleBar.setTitleText(getString(R.string.comment_activity_title));
		titleBar.setOnComponentClicked(new CommentTitleClickListener(this));
		commentListView = (ListView) findViewById(R.id.comment_activity_list_view);
		emptyLayout = findViewById(R.id.comment_empty_layout);
		// On the first call headerView is still null; on later calls this removes the old header
		// so the list does not show two.
		if (commentListView != null) {
			commentListView.removeHeaderView(headerView);
		}
		headerView = View.inflate(this, R.layout.comment_header_view, null);
		headerCommentContainer = (RelativeLayout) headerView
				.findViewById(R.id.detail_header_comment_container);
		loadMoreIcon = (ImageView) headerView.findViewById(R.id.detail_header_load_more_icon);
		loadMoreProgressBar = (ProgressBar) headerView.findViewById(R.id.detail_header_load_more_progress_bar);
		loadCommentText = (TextView) headerView.findViewById(R.id.detail_header_load_comment);
		headerDividerLine = headerView
				.findViewById(R.id.detail_header_divider_line2);
		headerCommentContainer.setOnClickListener(this);
		// The header is added before setAdapter, which older ListView versions require.
		commentListView.addHeaderView(headerView);
		commentAdapter = new CommentAdapter(this);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnItemClickListener(this);
		inputFragment = new MsgInputFragment();
		inputFragment.sendClickListener = this;
		inputFragment.keyboardStatusListener = this;
		inputFragment.editorActionListener = new CommentEditorActionListener(
				this);
		// replace, since a new intent runs this setup again and must not stack a second panel
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.input_view_container, inputFragment).commit();
		inputShadow = (FrameLayout) findViewById(R.id.comment_activity_input_shadow);
		inputShadow.setOnTouchListener(new CommentTouchListener(this));
	}

	/**
	 * An empty resource id closes the screen. Without network only a toast appears and no request
	 * is made, so the list stays empty.
	 */
	private void loadDetail() {
		if (TextUtils.isEmpty(resourceId)) {
			finish();
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				showDefaultLoading();
				DetailRequest.getDetail(requestTime, resourceId);
			} else {
				showToast(R.string.message_for_network_error);
			}
		}
	}

	public void onEventMainThread(DetailResultEvent event) {
		if (event.requestTime == requestTime) {
			hideLoading();
			// The keyboard opens only for the first accepted result, and the flag is cleared so
			// later results do not reopen it.
			if (showKeyboardOnOpen) {
				showKeyboard();
				showKeyboardOnOpen = false;
			}
			DetailBean detailBean = event.bean;
			// Position 0 means success, -6 means the resource is gone and the screen closes, and
			// every other value only shows the failure toast.
			if (event.position == 0) {
				if (detailBean == null) {
					showToast(R.string.message_for_request_failed);
					return;
				}
				if (detailBean != null && detailBean.data != null) {
					info = detailBean.data.info;

					if (info != null) {
						// The server's ids replace the ones from the intent, so later requests and
						// the menu checks in onItemClick use them.
						resourceId = info.resid;
						openId = info.openid;
					}
				} else {
					return;
				}
			} else if (-6 == event.position) {
				showToast(R.string.message_for_resource_deleted);
				hideKeyboard();
				finish();
				return;
			} else {
				showToast(R.string.message_for_request_failed);
				return;
			}

			// The empty view is attached only after a successful load, so the empty layout does
			// not show while the first request is pending.
			commentListView.setEmptyView(emptyLayout);

			if (detailBean != null && detailBean.data != null
					&& detailBean.data.comment != null) {

				ArrayList<DetailBean$Data$Comment> comments = detailBean.data.comment;
				if (comments.size() > 0) {
					commentAdapter.addComments(comments);

					// A missing info object or a non-numeric ccnt raises an exception that is
					// caught here, leaving commentCount at 0 and hiding the load-more header.
					try {
						commentCount = Integer
								.valueOf(detailBean.data.info.ccnt);
					} catch (Exception e) {
						commentCount = 0;
					}

					updateLoadMoreVisibility();
				}
			} else {
				return;
			}
		}
	}

	public void onEventMainThread(PubCommentResultEvent event) {
		if (event.requestTime == requestTime) {
			PubCommentBean pubCommentBean = event.bean;
			if (pubCommentBean == null) {
				if (event.status == -10006)
					Toast.makeText(CommentActivity.this,
							R.string.account_block_msg, Toast.LENGTH_SHORT)
							.show();
				// A null bean means the post failed: the row is marked state 1, and status -10006
				// additionally shows the account-blocked toast.
				commentAdapter.setCommentState(event.position, 1);
			} else {// code 不为0的话，需要修改状态为出错。
				int code = MainUtils.parseInt(pubCommentBean.code);
				if (code == 0) {
					commentAdapter.setCommentState(event.position, 2);
					String cid = event.bean.data.cid;
					// event.position counts all commentCount comments and the loaded rows are the
					// last of them, so the row is found by taking off those not loaded.
					int row = event.position - (commentCount - commentAdapter.comments.size());
					// Example: with commentCount 25 and 10 rows loaded, position 24 gives row 9,
					// the last row; a position among unloaded comments gives a negative row and is
					// skipped.
					if (row >= 0 && commentAdapter.comments.size() > row) {
						commentAdapter.comments.get(row).cid = cid;
					}

				} else { // 防骚扰错误码需要弹出提示气泡
					if (-60001 == code) {
						Toast.makeText(
								CommentActivity.this,
								this.getResources().getString(
										R.string.private_been_blocked_by_other_tip)
										+ " " + username, Toast.LENGTH_SHORT)
								.show();
					} else if (-60002 == code) {
						Toast.makeText(
								CommentActivity.this,
								this.getResources().getString(
										R.string.private_block_other_tip)
										+ " " + username, Toast.LENGTH_SHORT)
								.show();
					} else if (-60003 == code) {
						Toast.makeText(
								CommentActivity.this,
								this.getResources().getString(R.string.you_and)
										+ username
										+ " "
										+ this.getResources().getString(
												R.string.private_block_each_other_tip),
								Toast.LENGTH_SHORT).show();
					}
					// Every non-zero code marks the row failed, and -60001 to -60003 additionally
					// name the other user in a block toast.
					commentAdapter.setCommentState(event.position, 1);

				}
			}
			// Redraws rows so the sending or failed indicator reflects the new state; the
			// adapter's override also refreshes the activity result.
			commentAdapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(GetCommentResultEvent event) {
		if (event.requestTime == requestTime) {
			loadMoreProgressBar.setVisibility(View.GONE);
			GetCommentBean getCommentBean = event.bean;
			if (getCommentBean == null) {
				showToast(R.string.message_for_request_failed);
			} else {
				// addComments prepends the older page, so the first row stays the oldest loaded
				// comment and is the cursor for the next page.
				commentAdapter.addComments(getCommentBean.data);
			}
			updateLoadMoreVisibility();
			// Cleared after updateLoadMoreVisibility has restored the icon, which was set
			// INVISIBLE while loading, so the header can be tapped again.
			loadingMore = false;
		}
	}

	/**
	 * Example: 10 rows loaded out of 25 returns true; once all 25 are loaded, or commentCount is
	 * 0, it returns false.
	 */
	private boolean hasMoreComments() {
		return commentAdapter.getCount() < commentCount;
	}

	private void scrollToComment(int offset) {
		// Scrolls 1 pixel back now and posts the real scroll, which adds the pixel back, so the
		// net move is offset and runs after the keyboard's layout pass.
		commentListView.scrollBy(0, -1);
		MainThreadHandler.post(new ScrollToCommentRunnable(this,
				offset));
	}

	private void updateLoadMoreVisibility() {
		if (hasMoreComments()) {
			headerCommentContainer.setVisibility(View.VISIBLE);
			loadMoreIcon.setVisibility(View.VISIBLE);
			loadCommentText.setVisibility(View.VISIBLE);
			headerDividerLine.setVisibility(View.VISIBLE);
		} else {
			headerCommentContainer.setVisibility(View.GONE);
			loadMoreIcon.setVisibility(View.GONE);
			loadCommentText.setVisibility(View.GONE);
			headerDividerLine.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_header_comment_container:
			// The oldest loaded comment's st and cid act as the paging cursor, so nothing is
			// requested when no rows are loaded.
			if (!loadingMore && commentAdapter != null
					&& commentAdapter.getCount() > 0 && hasMoreComments()) {
				DetailBean$Data$Comment comment = (DetailBean$Data$Comment) commentAdapter
						.getItem(0);
				CommentRequest.getComments(requestTime, resourceId, comment.st,
						comment.cid);
				loadingMore = true;
				loadMoreProgressBar.setVisibility(View.VISIBLE);
				loadMoreIcon.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.send_button:
			sendComment();
			hideKeyboard();
			break;
		case R.id.detail_activity_back_container:
			hideKeyboard();
			finish();
			break;
		default:
			break;
		}
	}

	final void sendComment() {
		String commentText = inputFragment.getInputText();

		if (TextUtils.isEmpty(commentText)) {
			showToast(R.string.message_for_none_input);
			return;
		}

		String feedopenId = "";
		String feedus = "";
		String cid = "";
		// A reply is recognized only if the text starts with the reply prefix and has a colon
		// after its first space; the name is the text between them.
		int replayIndex = commentText.indexOf(" ");
		int contentIndex = commentText.indexOf(":");

		if (commentText.startsWith(getString(R.string.comment_send_reply))
				&& replayIndex > 0 && contentIndex > replayIndex) {
			String replayuname = commentText.substring(replayIndex + 1,
					contentIndex);
			if (!TextUtils.isEmpty(replayuname) && commentAdapter != null
					&& commentAdapter.getCount() > 0) {
				for (int i = 0; i < commentAdapter.getCount(); i++) {
					DetailBean$Data$Comment item = (DetailBean$Data$Comment) commentAdapter
							.getItem(i);
					// The first loaded comment whose author name matches wins; if none matches,
					// the whole text is posted as a plain comment.
					if (replayuname.equals(item.us)) {
						feedus = item.us;
						feedopenId = item.openid;
						cid = item.cid;
						commentText = commentText.substring(contentIndex + 1,
								commentText.length()).trim();
						break;
					}
				}
			}
		}

		// Checked again because stripping the reply prefix can leave an empty body.
		if (TextUtils.isEmpty(commentText)) {
			showToast(R.string.message_for_none_input);
			return;
		}

		String icon = "";
		String us = "";
		String openId = "";
		String gender = "";
		ShineLoginUserInfo loginInfo = LoginDataHelper.getInstance().getLoginUserInfo();
		if (loginInfo != null) {
			icon = loginInfo.getIcon();
			us = loginInfo.getNickname();
			openId = loginInfo.getOpenid();
			gender = loginInfo.getGender();
		}

		DetailBean$Data$Comment cItem = new DetailBean$Data$Comment();
		cItem.cn = commentText;
		cItem.openid = openId;
		// st is in seconds, as formatRelativeTimeString receives it for every row.
		cItem.st = String.valueOf(System.currentTimeMillis() / 1000);
		cItem.icon = icon == null ? "" : icon;
		cItem.us = us == null ? "" : us;
		cItem.feed_openid = feedopenId == null ? "" : feedopenId;
		cItem.feed_us = feedus;
		cItem.gender = gender;

		ArrayList<DetailBean$Data$Comment> detailBeans = new ArrayList<DetailBean$Data$Comment>();
		detailBeans.add(cItem);

		// the new comment goes to the end of the list
		if (detailBeans.size() > 0) {
			commentAdapter.comments.addAll(detailBeans);
			commentAdapter.notifyDataSetChanged();
		}
		// The local row is appended and counted before sending, so its global index is the new
		// last one.
		commentCount += detailBeans.size();

		MyCommentController$MyComment myComment = new MyCommentController$MyComment();
		myComment.resourceId = resourceId;
		myComment.feedOpenId = feedopenId;
		myComment.content = commentText;
		myComment.cid = cid;
		myComment.fileType = "";
		myComment.filePath = "";
		myComment.lastImageType = "";
		myComment.icon = icon;
		myComment.nickname = us;
		myComment.feedNickname = feedus;
		// Example: with 25 comments the count becomes 26 and the post is tracked at position 25;
		// PubCommentResultEvent echoes this value back.
		myComment.position = commentCount - 1;
		myComment.state = 0;
		commentAdapter.controller.myComments.add(myComment);

		if (NetworkUtil.isNetworkAvailable(this)) {
			CommentRequest.pubComment(requestTime, resourceId, myComment.feedOpenId,
					myComment.content, myComment.cid, myComment.fileType, myComment.filePath,
					myComment.lastImageType, myComment.position);

			CommentScene commentScene = new CommentScene((byte) 5);
			// this.openId is the field holding the resource's owner from the detail, not the
			// sender's openId in the local variable above.
			commentScene.setRefer(this.openId);
			commentScene.setContentId(resourceId);
			commentScene.setRelation(ReportSceneDefine$Relation
					.toRelation(""));
			commentScene.setContent(commentText);
			commentScene.setCpack("");
			commentScene.report();

		} else {
			// Without network nothing is sent and the row is marked failed at once, so its resend
			// control shows.
			int pos = myComment.position;
			commentAdapter.setCommentState(pos, 1);
			commentAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The header row reports id -1 and is ignored; comment rows report their adapter position,
		// which is at least 0.
		if (id >= 0) {
			DetailBean$Data$Comment item = (DetailBean$Data$Comment) commentListView
					.getItemAtPosition(position);
			// position counts the header, hence the -1. Example: 25 comments with 10 loaded, list
			// position 3 gives global index 17.
			int commentPos = commentCount - commentAdapter.getCount()
					+ position - 1;
			boolean isSending = commentAdapter.controller.isSending(commentPos);
			// A comment that matches isOwnOpenId and is not sending always gets the delete menu,
			// whatever isSameOpenId returns; sending rows always fall through to reply.
			if (DetailHelper.isSameOpenId(openId)
					&& !DetailHelper.isOwnOpenId(item.openid) && !isSending) {
				// reply or delete menu
				CommentAdapter adapter = commentAdapter;
				View dialogMenu = LayoutInflater.from(adapter.activity).inflate(
						R.layout.comment_reply_delete_menu, null);
				AlertDialog dialog = new AlertDialog.Builder(adapter.activity)
						.setView(dialogMenu).setCancelable(true).show();
				dialogMenu.findViewById(R.id.btnReply).setOnClickListener(
						new CommentDialogActionListener(adapter, dialog, view,
								position));
				dialogMenu.findViewById(R.id.btnDelete).setOnClickListener(
						new CommentDeleteConfirmListener(adapter, dialog, item,

								position, requestTime, resourceId));
			} else if (DetailHelper.isSameOpenId(openId)
					&& DetailHelper.isOwnOpenId(item.openid) && !isSending) {
				commentAdapter.showCommentMenu(requestTime, resourceId, item,
						position);
			} else if (!DetailHelper.isSameOpenId(openId)
					&& DetailHelper.isOwnOpenId(item.openid) && !isSending) {
				commentAdapter.showCommentMenu(requestTime, resourceId, item,
						position);
			} else {
				startReply(view, position);
			}
		}
	}

	public final void startReply(View view, int position) {
		DetailBean$Data$Comment item = (DetailBean$Data$Comment) commentListView
				.getItemAtPosition(position);
		replying = true;
		// Distance from the tapped row's bottom edge to the list's bottom edge. Example: list
		// height 1000 and row bottom 600 give 400.
		replyScrollOffset = commentListView.getBottom() - view.getBottom()
				- commentListView.getTop();
		// replying and replyScrollOffset must be set before the panel opens, because the keyboard
		// callback reads them.
		showKeyboard();
		// 回复自己，文本框默认为空
		if (item != null && !DetailHelper.isOwnOpenId(item.openid)) {
			inputFragment.setInputText(getString(R.string.comment_reply_hint,
					item.us) + " ");
		}
	}

	private void showKeyboard() {
		if (inputFragment != null) {
			inputFragment.setPanelState(1);
		}
	}

	final void hideKeyboard() {
		if (inputFragment != null) {
			inputFragment.setPanelState(0);
		}
	}

	@Override
	public void onResume() {
		// Result events are received only while the activity is resumed, between this register and
		// the unregister in onPause.
		EventBus.getDefault().register(this);
		KInfocClientAssist.getInstance().reportData("shine_comment_detail_page", "op=1");
		super.onResume();
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// When the emoji panel reports that it handled the back press, the activity stays open.
		boolean ret = inputFragment.hideEmojiPanel();
		if (!ret) {
			super.onBackPressed();
		}
	}

	@Override
	public final void onKeyboardHeightChanged(int newKbHeight) {
		if (replying) {
			// Example: offset 400 and a 300-pixel keyboard give scrollToComment(-700).
			scrollToComment(-(replyScrollOffset + newKbHeight));
		} else {
			// A very large distance, so the list scrolls to its end; adding 1 in the runnable
			// still fits in an int.
			scrollToComment(0x3fffffff);
		}
		inputShadow.setVisibility(View.VISIBLE);

	}

	@Override
	public final void onKeyboardHidden() {
		if (replying) {
			replying = false;
			replyScrollOffset = 0;
		}
		// Reply state is cleared first, so a later keyboard change scrolls to the end rather than
		// to the old row.
		scrollToComment(0x3fffffff);
		inputShadow.setVisibility(View.GONE);

	}

}
