/*
 * Shows a user's profile page, either another user's or the logged-in user's own. It reads a
 * UserCenterActParam from the intent, then sends a user-detail request, interest-tag requests and
 * a video-list request, whose callbacks report back here. Each request has a LoadState field, and
 * tryShowPage, requestCoverDetail and tryRefresh act only once the states they need are no longer
 * LOADING. A cover MP4 is downloaded and played in the header, paused and resumed with the
 * lifecycle and the title visibility, while EventBus events drive the block and favor state shown
 * in the popup menu.
 */
package com.cm.show.ui.act.usercenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.common.DimenUtils;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.pages.detail.view.FacebookHint;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.request.result.BlockUserResult;
import com.cm.show.pages.message.request.result.CheckUserStatusEvent;
import com.cm.show.pages.message.request.result.RetrieveIndexResult;
import com.cm.show.pages.message.request.result.RetrieveIndexResult$Data;
import com.cm.show.pages.message.request.result.UnblockUserResult;
import com.cm.show.pages.personal.BigIconActivity;
import com.cm.show.pages.personal.BigIconActivity$Params;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.report.scene.FavorScene;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cm.show.report.scene.UserCenterTimeConsume;
import com.cm.show.report.scene.VideoLikeScene;
import com.cm.show.share.SnsShareReport;
import com.cm.show.ui.RandomColorDispatcher$Creator;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$AnimFactory;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.act.share.ShareActivity;
import com.cm.show.ui.act.usercenter.header.HeaderBean;
import com.cm.show.ui.act.usercenter.header.UserCenterCoverView;
import com.cm.show.ui.act.usercenter.header.UserCenterCoverView$1;
import com.cm.show.ui.act.usercenter.header.UserCenterCoverView$3;
import com.cm.show.ui.act.usercenter.header.UserCenterHeaderView;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoBean;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoBean$Cover;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoBean$Data;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoBean$Info;
import com.cm.show.ui.act.usercenter.request.UserDetailInfoRequest;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagRequest;
import com.cm.show.ui.act.usercenter.request.UserDetailReportRequest;
import com.cm.show.ui.act.usercenter.request.UserDetailVideoRequest;
import com.cm.show.ui.download.HttpDownloadThread;
import com.cm.show.ui.download.request.MP4DownloadRequest;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineFavorRequest;
import com.cm.show.ui.request.ShineLikeRequest;
import com.cm.show.ui.request.ShineVideoDetailRequest;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.util.GeocoderUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserCenterAct extends ShineBaseActivity implements View.OnClickListener, IShineBaseHandlerTarget {

	static final String TAG = UserCenterAct.class.getSimpleName();
	/**
	 * Static, so the value outlives this activity instance; other pages read it with isRefreshed
	 * and reset it with clearRefreshed.
	 */
	private static boolean sRefreshed; // Set when the page resumes after a pending reload

	/**
	 * Wraps the id and source byte in a UserCenterActParam; nothing starts when createIntent
	 * returns null.
	 */
	@Deprecated
	public static void startWithRef(Context ctx, String id, byte from) {
		UserCenterActParam param = new UserCenterActParam();
		param.type = from;
		param.url = id;
		Intent intent = createIntent(ctx, param);
		if (null != intent)
			ctx.startActivity(intent);
	}

	public static void start(Context ctx, final UserCenterActParam param) {
		Intent intent = createIntent(ctx, param);
		if (null != intent)
			ctx.startActivity(intent);
	}

	/**
	 * Returns null for a null param or one whose hasUrl is false, so start and startWithRef then
	 * do nothing; the param travels under the same extra key that readPageFromIntent reads back.
	 */
	private static Intent createIntent(Context ctx, final UserCenterActParam param) {
		Intent intent = null;
		if (null != param && param.hasUrl()) {
			intent = ShineBaseActivity.createIntent(ctx, UserCenterAct.class, (byte) 0);
			intent.putExtra("extra_param", param);
		}
		return intent;
	}

	public static boolean isRefreshed() {
		return sRefreshed;
	}

	public static void clearRefreshed() {
		sRefreshed = false;
	}

	UserCenterActParam param;
	/**
	 * Starts true and is overwritten in onCreate2; every lifecycle callback skips its work when
	 * false, because param, timeConsume and the views were never set up.
	 */
	private boolean hasParams = true;
	/**
	 * isSelf is set in readPageFromIntent when the page openid equals the logged-in user's;
	 * blocked mirrors the relation from status events and selects the block or unblock label.
	 */
	boolean isSelf, blocked;
	/**
	 * Read and cleared in onResume, which then reloads the login user's tags and raises
	 * sRefreshed.
	 */
	boolean pendingResume;
	float scale = 1.0F;
	/**
	 * Both are sent with the visible time in the onDestroy report; this class only initializes
	 * them to 0.
	 */
	byte reportSource = 0;
	byte reportResult = 0;

	/**
	 * Returns false when the base check fails, the extra is missing or hasUrl is false; onCreate2
	 * stores the result in hasParams and onCreate then finishes the page.
	 */
	@Override
	public final boolean readPageFromIntent() {
		boolean result;
		if (!super.readPageFromIntent()) {
			result = false;
		}
		else {
			final Intent intent = getIntent();
			param = (UserCenterActParam) intent.getParcelableExtra("extra_param");
			if (null != param && param.hasUrl()) {
				// Source type 8 marks an entry from a push; its arrival is reported with the ids
				// from the intent extras, and onCreate2 also flags this type as coming from the
				// back stack.
				if (8 == param.type) {
					// Push stage2: arrived
					PushHelper.reportPushStage2(intent.getStringExtra("extra_push_id"),
							intent.getStringExtra(PushDefine.MessageKey.channel),
							intent.getStringExtra(PushDefine.MessageKey.action),
							(byte) intent.getIntExtra(PushDefine.MessageKey.msgType, 0));
				}
				// isSelf stays false when nobody is logged in or the openid is empty.
				ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
				String openid = param.url;
				if (null != info) {
					if (!TextUtils.isEmpty(openid) && openid.equals(info.getOpenid())) {
						isSelf = true;
					}
				}
				result = true;
			}
			else {
				result = false;
			}
		}
		return result;
	}

	long startTimeMs, loadStartTime;
	private long downloadCostMs;

	@Override
	public final void onCreate2(final Bundle args) {
		setPageFrom((byte) 4);
		this.hasParams = this.readPageFromIntent();
		shineContext.setFromBackStack(null != param && 8 == param.type);
		super.onCreate2(args);
	}

	/**
	 * Indicate the visible state of the user center page
	 */
	private long pauseStartTime, totalVisibleTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout and the EventBus registration come before the hasParams check, so onDestroy
		// can unregister unconditionally even when the page finishes at once.
		this.setContentView(R.layout.user_center_fragment);
		EventBus.getDefault().register(this);

		if (!this.hasParams) {
			this.finish();
			return;
		}

		// timeConsume exists only past this point, which is why onResume and onPause check
		// hasParams before using it.
		this.timeConsume = new UserCenterTimeConsume();
		this.timeConsume.put("refer", param.url);

		// INFOC: launch.
		ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 1);

		this.handler = new UserCenterMessageHandler(this);

		// Initialize the title layout.
		this.titleLayout = (UserCenterTitleLayout) this.findViewById(R.id.titleLayout);
		this.titleLayout.setFlagSelf(this.isSelf);
		this.titleLayout.setActionVisibility(this.isSelf ? View.GONE : View.VISIBLE);
		this.titleLayout.setOnComponentClicked(new TitleComponentClickListener(this));
		// titleVisible is forced true first so that setTitleVisible(false) sees a change, applies
		// the non-visible style and starts cover playback.
		this.titleVisible = true;
		this.setTitleVisible(false);

		// Initialize the header layout.
		this.headerView = new UserCenterHeaderView(this);
		this.headerView.setOnClickListener(new EmptyClickListener(this));
		if (this.isSelf) {
			this.headerView.btnLayout.setVisibility(View.GONE);
		}
		// The header starts with no tags and a zero video count until the requests below complete.
		this.headerView.setTags(null);
		this.headerView.setCommonTags(null);
		this.headerView.setVideoTitle(0);
		this.headerView.setTopViewOnComponentClicked(new HeaderComponentClickListener(this));
		this.headerView.setOnVideoStateChanged(new CoverStateChangedListener(this));
		// One random card colour becomes the cover background; the finally clears the dispatcher
		// even if create or pickItem throws.
		final RandomDispatcher random = new RandomDispatcher();
		try {
			random.setItems(RandomColorDispatcher$Creator.create(true));
			final RandomColorDispatcher$ShineCardColor color = (RandomColorDispatcher$ShineCardColor) random
					.pickItem((String) null);
			this.headerView.setCoverBackgroundColor(color.color);
		}
		finally {
			random.clear();
		}

		// Initialize the list view.
		this.listView = (PullToRefreshListView) this.findViewById(R.id.listView);
		// Pulling from the end drives RefreshListener; onUserDetailLoaded later disables pulling
		// altogether.
		this.listView.setMode(PullToRefreshBase$Mode.PULL_FROM_END);
		this.listView.setOnRefreshListener(new RefreshListener(this));
		this.listView.setOnScrollListener(new ScrollStateListener(this));
		((ListView) this.listView.getRefreshableView()).setOnTouchListener(new TopOffsetTouchListener(this));
		((ListView) this.listView.getRefreshableView()).addHeaderView(this.headerView);
		this.adapter = new PicPairAdapter(this);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnLastSecondItemVisibleListener(new LastSecondItemVisibleListener(this));
		this.listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

		// header bean.
		this.headerBean = new HeaderBean();

		// Initialize content.
		if (param.hasCover()) {
			final UserCenterActParam$CoverData cover = param.cover;

			// Source type 12 drops the cover's jump link and text.
			if (12 == param.type) {
				cover.jumpUrl = null;
				cover.text = null;
			}

			headerView.bindCover(cover.backgroundUrl, cover.thumbUrl);

			coverResId = cover.imageUrl;

			// Video file.
			coverDetailUrl = cover.linkUrl;
			downloadCoverVideo();
		}

		// Tags and videos are requested only if the user-detail request went out, that is, when
		// the network was available; otherwise tryRefresh retries all three later.
		if (this.requestUserDetail()) {
			this.requestLoginUserTags();
			this.requestVideoList(0);
		}
	}

	@Override
	public final boolean isReleased() {
		return this.isFinishing();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.hasParams) {
			// Both timers restart on each resume, and onPause closes the span they open.
			this.timeConsume.startTime = SystemClock.uptimeMillis();
			this.pauseStartTime = SystemClock.uptimeMillis();
			// A pending reload refetches the login user's tags and clears tagsLoaded so
			// tryShowPage recomputes the common tags; the loading dialog appears only if the
			// request was actually sent.
			if (this.pendingResume) {
				this.pendingResume = false;
				// Reload login user tags
				if (this.requestLoginUserTags()) {
					this.showLoadingDialog(R.string.photostrim_tag_str_loading);
					this.tagsLoaded = false;
				}
				// sRefreshed is raised whether or not the tag request went out.
				sRefreshed = true;
			}
			// Playback resumes on every resume; setCoverPlayback picks MP4 or WebP from the cover
			// status bits.
			this.setCoverPlayback(true);
			// If not self page, check relation status
			if (!isSelf) {
				// The reply arrives as a CheckUserStatusEvent, handled in onEventMainThread below.
				MessageRequestManager.getInstance().checkUserStatus(param.url);
			}
		}
	}

	@Override
	public void onPause() {
		// The finally makes super.onPause run even when the early return for missing params is
		// taken.
		try {
			if (!this.hasParams) {
				return;
			}

			this.timeConsume.pause();
			this.timeConsume.report();
			// Adds the span since the last onResume: resumed at 10000 ms and paused at 13500 ms
			// adds 3500 ms.
			this.totalVisibleTime += SystemClock.uptimeMillis() - this.pauseStartTime;
			this.setCoverPlayback(false);
		}
		finally {
			super.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered first and outside the try, matching the unconditional register in onCreate.
		EventBus.getDefault().unregister(this);

		try {
			if (!this.hasParams) {
				return;
			}

			// report watch time & dur
			long dur = 0;
			// dur prefers the measured download cost; if no download has finished it is the time
			// since a download started, and it stays 0 if none ran.
			if (0 < this.downloadCostMs) {
				dur = this.downloadCostMs;
			}
			else {
				if (0 < this.startTimeMs) {
					dur = SystemClock.uptimeMillis() - this.startTimeMs;
				}
			}
			// status is 1 when audio is enabled or there is no title layout, otherwise 4.
			byte status = 4;
			if (null != this.titleLayout) {
				if (!this.titleLayout.audioDisabled) {
					status = 1;
				}
			}
			else {
				status = 1;
			}
			ShineInfocReporter.reportOtherPageStatic(this.totalVisibleTime, this.reportSource, this.reportResult, status,
					dur);

			// Cancel the previous download request.
			if (null != this.downloadRequest) {
				// Cancels a cover download the page still holds before the views are torn down.
				this.downloadRequest.cancelDownload();
				this.downloadRequest = null;
			}

			// Clear header bean.
			this.headerBean.resId = null;
			this.headerBean.description = null;
			this.headerBean.picUrl = null;
			this.headerBean.staticPicUrl = null;
			this.headerBean.iconUrl = null;
			this.headerBean.bigIconUrl = null;
			this.headerBean.nickname = null;
			this.headerBean.address = null;
			this.headerBean.bio = null;
			if (null != this.headerBean.recentTags) {
				this.headerBean.recentTags.clear();
				this.headerBean.recentTags = null;
			}
			if (null != this.headerBean.normalTags) {
				this.headerBean.normalTags.clear();
				this.headerBean.normalTags = null;
			}
			if (null != this.headerBean.userTags) {
				this.headerBean.userTags.clear();
				this.headerBean.userTags = null;
			}

			// Release header view.
			final UserCenterHeaderView header = this.headerView;
			// Listeners are detached first; then the WebP animation stops, the MP4 viewer is
			// paused, the cover bitmap is recycled at most once, and the viewer and tag adapters
			// are released.
			header.onComponentClickedListener = null;
			final UserCenterCoverView coverView = header.coverView;
			coverView.componentClickedListener = null;
			coverView.coverStateListener = null;
			coverView.stopWebpAnim();
			if (ShineUIHelper.setVisibility(coverView.mp4Viewer, View.INVISIBLE)) {
				coverView.mp4Viewer.pause();
			}
			if (null != coverView.coverBitmap) {
				if (!coverView.coverBitmap.isRecycled()) {
					coverView.coverBitmap.recycle();
				}
				coverView.coverBitmap = null;
			}
			coverView.mp4Viewer.release();
			coverView.webpView.setOutListener(null);
			header.commonTagAdapter.release();
			header.tagAdapter.release();

			// Release adapter.
			this.adapter.release();
		}
		finally {
			super.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 4369 with data is handled: result 17476 removes a deleted item, and
		// result 26214 updates the cover comment count.
		if (4369 == requestCode && null != data) {
			boolean result = false;
			if (17476 == resultCode) {
				String resId = data.getStringExtra("result_extra_resid");
				final PicPairAdapter adapter = this.adapter;
				if (!TextUtils.isEmpty(resId) && adapter.itemMap.containsKey(resId)) {
					// itemMap maps a resId to its item. The index entry is removed together
					// with the list item, so both stay in sync.
					result = adapter.items.remove(adapter.itemMap.remove(resId));
				}
				// After a removal the list redraws and the header video count drops by one, e.g.
				// 12 becomes 11.
				if (result) {
					this.adapter.notifyDataSetChanged();
					this.headerView.setVideoTitle(--this.picCount);
				}
			}
			else if (26214 == resultCode) {
				String resId = data.getStringExtra("result_extra_resid");
				int count = data.getIntExtra("result_extra_comment_count", 0);
				// This applies only when resId matches headerBean.resId, the id used as the cover
				// resid. The count is clamped at 0 and can only grow: a smaller value than
				// headerBean.commentCount is ignored.
				if (!TextUtils.isEmpty(resId) && resId.equalsIgnoreCase(this.headerBean.resId)) {
					if (0 > count) {
						count = 0;
					}
					if (count > this.headerBean.commentCount) {
						this.headerBean.commentCount = count;
						this.headerView.setCoverCommentCount(count);
					}
				}
			}
		}
		// super always runs, whether or not a case above matched.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (this.isFinishing()) {
			return;
		}

		switch (v.getId()) {
			case R.id.menuUnfavorTv:
				this.onMenuClicked_Unfavor();
				break;
			case R.id.menuReportTv:
				this.onMenuClicked_Report();
				break;
			case R.id.menuBlockTv:
				this.onMenuClicked_Block();
				break;
			default: {
				break;
			}
		}
	}

	/**
	 * The menu closes first; the unfavor event is reported only when the request was accepted for
	 * sending.
	 */
	public void onMenuClicked_Unfavor() {
		this.popupWindow.dismiss();
		if (this.requestFavor(false)) {
			ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 4);
		}
	}

	/**
	 * Needs network and a valid user detail. The report carries the login nickname (empty when
	 * logged out), the target openid and nickname and a fixed reason, and the loading dialog shows
	 * only if it was sent.
	 */
	public void onMenuClicked_Report() {
		this.popupWindow.dismiss();
		if (this.checkNetworkAvailable()) {
			if (null != this.userDetail && this.userDetail.isValid()) {
				UserDetailInfoBean$Data data = this.userDetail.getData();
				final UserDetailInfoBean$Info info = data.getInfo();
				final ShineLoginUserInfo loginInfo = LoginDataHelper.getInstance().getLoginUserInfo();
				if (new UserDetailReportRequest("", null != loginInfo ? loginInfo.getNickname() : "", data.getOpenid(), info.getNickname(),
						"UNKNOWN").send(new ReportResultCallback(this))) {
					ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 8);
					this.showLoadingDialog(R.string.photostrim_tag_str_loading);
				}
			}
		}
	}

	public void onMenuClicked_Block() {
		this.popupWindow.dismiss();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.chat_block_user_dialog, null);
		// The dialog text and the reported action code both follow the blocked flag: an unblock
		// confirmation reports action 3 and a block confirmation action 1.
		AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(true).show();

		String nickname = this.headerBean.nickname;
		String openid = param.url;
		String contentText = null;
		// 判断是否被屏蔽
		if (this.blocked) {
			// The unblock text appends the nickname, while the block text formats it into the
			// resource string.
			contentText = getResources().getString(R.string.chat_unblock_confirm_description) + " " + nickname + "?";
		}
		else {
			contentText = String.format(getResources().getString(R.string.chat_block_confirm_description), nickname);
		}
		((TextView) dialogView.findViewById(R.id.contentTV)).setText(contentText);
		//delete
		dialogView.findViewById(R.id.btnDelete).setOnClickListener(
				new BlockDialogClickListener(this, dialog, openid));
		//cancel
		dialogView.findViewById(R.id.btnCancel).setOnClickListener(
				new DismissDialogClickListener(this, dialog));
		//info c
		if (this.blocked) {
			ShineInfocReporter.reportBlockBtn(param.url, String.valueOf(this.headerBean.gender),
					(byte) 3, (byte) 1);
		}
		else {
			ShineInfocReporter.reportBlockBtn(param.url, String.valueOf(this.headerBean.gender),
					(byte) 1, (byte) 1);
		}
	}

	/**
	 * Matches sessions against the openid field, which is filled only after user detail loads; the
	 * first match updates relation and the favor UI.
	 */
	public void onEventMainThread(RetrieveIndexResult result) {
		if (result.code == 0 && result != null) {
			RetrieveIndexResult$Data data = result.data;
			if (data != null) {
				ArrayList<ShineSession> list = data.list;
				if (list != null && list.size() > 0) {
					for (ShineSession session : list) {
						String openId = session.getOpenid();
						if (TextUtils.equals(openid, openId)) {
							relation = session.getRelation(); //update relation first
							updateFavorState(relation);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Relation codes 0 and 2 map to not blocked and 1 and 3 to blocked; empty or other codes leave
	 * the state as it is.
	 */
	public void onEventMainThread(CheckUserStatusEvent event) {
		if (event != null) {
			if (event.code == 0 && event.data != null) {
				if (!TextUtils.isEmpty(event.data.relation)) {
					switch (MainUtils.parseInt(event.data.relation)) {
						case 0:
						case 2:
							setBlockedState(false);
							break;

						case 1:
						case 3:
							setBlockedState(true);
							break;

						default:
							break;
					}
				}
			}
		}
	}

	/**
	 * A success code shows a toast and sets blocked; any other code shows the generic failure
	 * toast.
	 */
	public void onEventMainThread(BlockUserResult result) {
		if (result != null) {
			if (result.code == 0) {
				// block success
				Toast.makeText(this, R.string.block_success, Toast.LENGTH_SHORT).show();
				setBlockedState(true);
			}
			else {
				Toast.makeText(this, R.string.message_for_request_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Mirror of the block handler: a success code clears blocked, any other code shows the failure
	 * toast.
	 */
	public void onEventMainThread(UnblockUserResult result) {
		if (result != null) {
			if (result.code == 0) {
				Toast.makeText(this, R.string.unblock_success, Toast.LENGTH_SHORT).show();
				setBlockedState(false);
			}
			else {
				Toast.makeText(this, R.string.message_for_request_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Acts only on a real change, so repeated events with the same state do nothing; the menu is
	 * built first if needed so the label can be set.
	 */
	private void setBlockedState(boolean blocked) {
		if (this.blocked != blocked) {
			this.blocked = blocked;
			ensurePopupMenu();
			blockMenuItem.setText(blocked ? R.string.chat_menu_unblock : R.string.chat_menu_block);
		}
	}

	void showPopupMenu(View anchor) {
		// Does nothing while user detail is loading; otherwise it toggles the popup.
		if (!this.isFinishing() && LoadState.LOADING != this.userInfoState) {
			this.ensurePopupMenu();
			if (this.popupWindow.isShowing()) {
				this.popupWindow.dismiss();
			}
			else {
				// The offset is computed once and cached: at density 2 the popup is 240 px wide,
				// so the offset is -240 + 60 = -180 px, placing the popup's right edge 60 px right
				// of the anchor's left edge.
				if (0 == this.popupXOffset) {
					this.popupXOffset = 0 - this.popupWindow.getWidth() + DimenUtils.dipToPx(this, 30.0F);
				}
				this.popupWindow.showAsDropDown(anchor, this.popupXOffset, 0);
			}
		}
	}

	void requestCoverLike() {
		// Needs network, loaded user info and a cover resid.
		boolean sent = false;
		if (this.checkNetworkAvailable()) {
			Log.e(TAG, "requestCoverLike()");
			if (LoadState.LOADED != this.userInfoState) {
				Log.e(TAG, "UserInfo NOT Ready");
			}
			else {
				final String resid = this.headerBean.resId;
				if (TextUtils.isEmpty(resid)) {
					Log.e(TAG, "HeaderBean ResID is Empty");
				}
				else {
					// headerBean.liked serves as the current like flag here. When set, request
					// type 2 and action 2 are sent, which decrement headerBean.likeCount. Otherwise
					// type 1 and action 1 increment it and play the like animation.
					sent = new ShineLikeRequest(resid, this.headerBean.liked ? (byte) 2 : (byte) 1)
							.send(new PostResultCallback(this));
				}
			}
			// Local state changes right after sending, not after the server replies: a liked cover
			// reports event 6 and calls updateCoverLike2(2), otherwise event 5 and a like scene
			// are reported and updateCoverLike2(1) runs.
			if (sent) {
				byte action = 2;
				if (this.headerBean.liked) {
					ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 6);
				}
				else {
					ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 5);
					final VideoLikeScene scene = new VideoLikeScene((byte) 5);
					scene.setRefer(param.url);
					scene.setContentId(this.headerBean.resId);
					scene.setRelation(ReportSceneDefine$Relation.toRelation(this.relation));
					scene.setCpack("");
					scene.report();
					action = 1;
				}
				this.updateCoverLike2(action);
			}
		}
	}

	void showBigIcon() {
		// Opens the full-size avatar with source 2, only when user detail is valid.
		if (null != this.userDetail && this.userDetail.isValid()) {
			final UserDetailInfoBean$Info info = this.userDetail.getData().getInfo();
			final BigIconActivity$Params params = new BigIconActivity$Params();
			params.smallUrl = info.getIcon();
			params.bigUrl = info.getBigIcon();
			params.from = 2;
			BigIconActivity.start(this, params);
		}
	}

	void favorUser() {
		// Skipped when already favored; the favor scene and event 3 are reported only when the
		// request was sent, while favored itself changes later through updateFavorState.
		if (!this.favored && this.requestFavor(true)) {
			final FavorScene scene = new FavorScene((byte) 5);
			scene.setRefer(param.url);
			scene.setRelation(ReportSceneDefine$Relation.toRelation(this.relation));
			scene.setCpack("");
			scene.report();
			ShineInfocReporter.reportOtherPage(param.url, param.type, (byte) 3);
		}
	}

	void startChat() {
		// Chat needs relation 50008, which handleFavorResult sets when a 50003 relation is
		// followed, as well as loaded and valid user detail; any other relation shows a toast.
		if (!"50008".equals(this.relation)) {
			this.showToast(R.string.toast_other_has_not_favor_you);
		}
		else if (LoadState.LOADED == this.userInfoState && null != this.userDetail && this.userDetail.isValid()) {
			final UserDetailInfoBean$Info info = this.userDetail.getData().getInfo();
			ChatActivity.startChat(this, info.getOpenid(), info.getIcon(), info.getNickname(), info.getGender(), "3");
		}
	}

	void postListViewRunnable() {
		// The scroll to the top is posted to the list's message queue rather than run immediately.
		final ListView refreshableView = (ListView) this.listView.getRefreshableView();
		if (null != refreshableView) {
			refreshableView.post(new ScrollToTopRunnable(this, refreshableView));
		}
	}

	void shareCover() {
		// Shares the local video once downloaded, otherwise the remote detail URL, with the last
		// flag true in that remote case; the share report fields are set only if ShareActivity
		// started.
		if (this.isShareAllowed()) {
			final boolean hasVideo = !TextUtils.isEmpty(this.coverVideoPath);
			if (ShareActivity.start(this, hasVideo ? this.coverVideoPath : this.coverDetailUrl,
					this.headerBean.nickname, this.headerBean.description, this.isSelf, !hasVideo)) {
				SnsShareReport.reset();
				SnsShareReport.setOp((byte) 3);
				SnsShareReport.setContent(!this.isSelf ? (byte) 2 : (byte) 1);
				SnsShareReport.setResId(this.headerBean.resId);
				SnsShareReport.setTagName(this.headerBean.description);
				SnsShareReport.setOpenId(param.url);
			}
		}
		else {
			ShareTool.showPermissionHint(this);
		}
	}

	/**
	 * openid, relation and gender are filled in onUserDetailLoaded; relation also changes through
	 * favor results and session events.
	 */
	String openid, relation, gender;
	private String shareAvailable;
	/**
	 * Sharing is allowed on the owner's page or when the server sent shareAvailable "0", compared
	 * ignoring case; a null value gives false for that part.
	 */
	final boolean isShareAllowed() {
		return (DetailHelper.isOwnOpenId(openid) || "0".equalsIgnoreCase(shareAvailable/** Server Side */));
	}

	/**
	 * Action 1 plays the like animation and adds one, action 2 subtracts one, and any other value
	 * returns before the header is touched; e.g. likeCount 7 with action 1 becomes 8, shown with
	 * the liked icon.
	 */
	final void updateCoverLike2(final byte action) {
		Log.e(TAG, "updateCoverLike()");
		if (1 == action) {
			Log.e(TAG, "LIKE");
			final UserCenterCoverView coverView = this.headerView.coverView;
			coverView.likeAnimView.setVisibility(View.VISIBLE);
			coverView.likeAnimView.startAnimation(
					ShineUIHelper$AnimFactory.createLikeAnim(new UserCenterCoverView$1(coverView)));
			this.headerBean.liked = true;
			this.headerBean.likeCount += 1;
		}
		else if (2 == action) {
			Log.e(TAG, "UNLIKE");
			this.headerBean.liked = false;
			this.headerBean.likeCount -= 1;
		}
		else {
			return;
		}
		this.headerView.setCoverLikeCount(this.headerBean.likeCount);
		this.headerView.setCoverLike(this.headerBean.liked);
	}

	String coverDetailUrl;
	String coverVideoPath;
	UserDetailInfoBean userDetail;
	/**
	 * Moves from NONE to LOADING in requestUserDetail and to LOADED or FAILED in
	 * onUserDetailLoaded.
	 */
	int userInfoState = LoadState.NONE;

	private boolean requestUserDetail() {
		boolean result;
		// Without network the state is left unchanged and false is returned, so callers skip the
		// dependent tag and video requests.
		if (!this.checkNetworkAvailable()) {
			result = false;
		}
		else {
			this.userInfoState = LoadState.LOADING;
			new UserDetailInfoRequest(this.param.url).send(new UserInfoRequestCallback(this));
			result = true;
		}
		return result;
	}

	/**
	 * On a valid bean it fills headerBean, the header views and the cover info; in every case it
	 * then calls requestCoverDetail, which proceeds only once the videos have loaded too.
	 */
	protected final void onUserDetailLoaded(final UserDetailInfoBean bean) {
		if (null != bean && bean.isValid()) {
			this.userInfoState = LoadState.LOADED;
			this.userDetail = bean;

			// After userDetail is loaded, try to load owner tags
			this.requestOwnerTags();

			UserDetailInfoBean$Data data = bean.getData();
			final UserDetailInfoBean$Info info = data.getInfo();
			this.openid = data.getOpenid();
			this.relation = data.getRelation();
			this.gender = info.getGender();
			this.shareAvailable = data.getShareAvailable();
			// Handle favor stuff
			updateFavorState(relation);
			this.titleLayout.setShareEnabled(isShareAllowed());
			// Cover resid
			String resid = null, videoUrl = null;
			// Launcher cover data wins over the server cover; its resid and video URL fall back to
			// the server cover only when they are empty.
			if (param.hasCover()) {
				final UserCenterActParam$CoverData cover = param.cover;
				this.headerBean.setUserInfo(cover.imageUrl, cover.thumbUrl, cover.backgroundUrl, cover.jumpUrl,
						cover.width, cover.height, cover.enabled, cover.text);
				resid = cover.imageUrl;
				if (TextUtils.isEmpty(resid)) {
					UserDetailInfoBean$Cover userCover = data.getCover();
					if (null != userCover) {
						resid = userCover.getResid();
					}
				}
				videoUrl = cover.linkUrl;
				if (TextUtils.isEmpty(videoUrl)) {
					UserDetailInfoBean$Cover userCover = data.getCover();
					if (null != userCover) {
						videoUrl = userCover.getDetail_pic_url();
					}
				}
			}
			else {
				// Without launcher cover data the server cover fills the header, with two numeric
				// fields parsed from strings; no cover at all gives an empty header.
				final UserDetailInfoBean$Cover cover = data.getCover();
				if (null != cover) {
					this.headerBean.setUserInfo(cover.getResid(), cover.getPic_url(), cover.getStatic_pic_url(),
							cover.getDesc(), ShineUIHelper$Digital.parseInt(cover.getCcnt()),
							ShineUIHelper$Digital.parseInt(cover.getGcnt()), false, cover.getSt());
					resid = cover.getResid();
					videoUrl = cover.getDetail_pic_url();
				}
				else {
					this.headerBean.setUserInfo(null, null, null, null, 0, 0, false, null);
				}
			}
			this.coverResId = resid;
			this.coverDetailUrl = videoUrl;
			// A call made while a download is running returns at once because of the downloading
			// flag.
			this.downloadCoverVideo();

			// Update user info.
			this.headerBean.iconUrl = info.getIcon();
			this.headerBean.bigIconUrl = info.getBigIcon();
			this.headerBean.nickname = info.getNickname();
			this.headerBean.gender = ShineUIHelper$Gender.parse(info.getGender());
			this.headerBean.age = ShineUIHelper.getAge(info.getBirthday());
			this.headerBean.address = info.getAddress();
			this.headerBean.bio = info.getDesc();
			// picCount doubles as the header video count and drops by one in onActivityResult when
			// an item is deleted.
			this.picCount = ShineUIHelper$Digital.parseInt(data.getPic_count());
			this.headerBean.tagCount = this.picCount;

			// Update header.
			final UserCenterHeaderView header = this.headerView;
			final HeaderBean headerBean = this.headerBean;
			if (null != headerBean) {
				final String bigIcon = headerBean.bigIconUrl;
				// The big avatar goes into the cover only while the cover status is 0, that is,
				// before any video or WebP mode was set; bit 1 then marks this avatar mode.
				if (0 == header.coverView.getStatus() && !TextUtils.isEmpty(bigIcon)) {
					final UserCenterCoverView coverView = header.coverView;
					if (TextUtils.isEmpty(bigIcon)) {
						ShineUIHelper.setVisibility(coverView.picFrame, View.INVISIBLE);
					}
					else {
						coverView.status |= 1;
						ShineUIHelper.setVisibility(coverView.infoLayout, View.GONE);
						final KLoadContext<Bitmap> loadContext = new KLoadContext<>(bigIcon);
						ImageLoader.getInstance(coverView.getContext()).load(loadContext,
								new UserCenterCoverView$3(coverView));
					}
				}
				if (null != headerBean) {
					header.getContext();
					header.avatorIv.loadImage(headerBean.iconUrl, false);
					header.nameTv.setText(ShineUIHelper.safeString(headerBean.nickname));
					header.genderIv.setVisibility(View.GONE);
					header.ageTv.setVisibility(View.GONE);
					header.locationTv.setText(GeocoderUtils.normalizeLocation(headerBean.address));
					final String desc = headerBean.bio;
					if (TextUtils.isEmpty(desc)) {
						header.descTv.setVisibility(View.GONE);
					}
					else {
						header.descTv.setVisibility(View.VISIBLE);
						header.descTv.setText(desc);
					}
				}
				header.setVideoTitle(headerBean.tagCount);
			}
			if (null != bean) {
				// Both counts reset to 0 first, so a missing data block shows zeros.
				header.likesCount = 0;
				header.followersCount = 0;
				final UserDetailInfoBean$Data countData = bean.getData();
				if (null != countData) {
					header.likesCount = ShineUIHelper$Digital.parseInt(countData.getLikes_count());
					header.followersCount = ShineUIHelper$Digital.parseInt(countData.getFollower_count());
				}
				header.setLikesText(header.likesCount);
				header.setFollowersText(header.followersCount);
				header.likesStr.setText("Likes");
				header.followersStr.setText("Followers");
			}

			// Hide the refresh layout.
			this.listView.setMode(PullToRefreshBase$Mode.DISABLED);

			// Update avator in title
			this.titleLayout.setAvatorURL(info.getIcon());
		}
		else {
			// User detail load failed.
			this.userInfoState = LoadState.FAILED;
		}

		// Runs on failure too, but requestCoverDetail acts only once both user info and videos are
		// LOADED.
		this.requestCoverDetail();

		// INFOC
		ShineInfocReporter.reportFavorButtonStatic((byte) 0, (byte) 5, MainUtils.getGenderType(this.gender),
				ShineUIHelper.getGender(), this.openid);
	}

	private String coverResId;
	private int picCount;
	int ownerTagsState = LoadState.NONE;
	int loginTagsState = LoadState.NONE;

	private boolean requestOwnerTags() {
		boolean result = false;
		if (this.checkNetworkAvailable()) {
			// The state is set to FAILED before validating, so a missing detail or openid ends as
			// FAILED instead of staying at LOADING; without network the previous state is kept.
			this.ownerTagsState = LoadState.FAILED;
			if (null != this.userDetail && this.userDetail.isValid()) {
				final String openid = this.userDetail.getData().getOpenid();
				if (!TextUtils.isEmpty(openid)) {
					this.ownerTagsState = LoadState.LOADING;
					new UserDetailInterestTagRequest(openid).send(new InterestTagRequestCallback(this));
					result = true;
				}
			}
		}
		return result;
	}

	private boolean requestLoginUserTags() {
		boolean result = false;
		if (this.checkNetworkAvailable()) {
			// Same pattern for the login user's tags: a logged-out user leaves loginTagsState at
			// FAILED, so tryShowPage never sets common tags.
			this.loginTagsState = LoadState.FAILED;
			final ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
			if (null != info) {
				final String openid = info.getOpenid();
				if (!TextUtils.isEmpty(openid)) {
					this.loginTagsState = LoadState.LOADING;
					new UserDetailInterestTagRequest(openid).send(new SelfTagRequestCallback(this));
					result = true;
				}
			}
		}
		return result;
	}

	int videosState = LoadState.NONE;

	private boolean requestVideoList(long timestamp) {
		boolean result;
		if (!checkNetworkAvailable()) {
			result = false;
		}
		else {
			this.videosState = LoadState.LOADING;
			// onCreate passes 0 here, and tryRefresh passes the adapter's last timestamp.
			new UserDetailVideoRequest(param.url, timestamp).send(new VideoListRequestCallback(this));
			result = true;
		}
		return result;
	}

	final void tryShowPage() {
		// Still loading
		if (LoadState.LOADING == this.ownerTagsState || LoadState.LOADING == this.loginTagsState) {
			return;
		}

		// Nothing to do
		if (this.tagsLoaded) {
			return;
		}

		// If either tag request did not load, the common tags are cleared and tagsLoaded stays
		// false, so a later call can try again.
		if (LoadState.LOADED != this.ownerTagsState || LoadState.LOADED != this.loginTagsState) {
			this.headerView.setCommonTags(null);
			return;
		}

		this.tagsLoaded = true;

		// Set common tags only for other user center
		if (this.isSelf) {
			this.headerView.setCommonTags(null);
		}
		else {
			this.headerView.setCommonTags(this.headerBean);
			final UserCenterHeaderView header = this.headerView;
			// The guide text shows only when header.selfTagLess is set, the tag adapter has items
			// and the common tag adapter is empty.
			if (header.selfTagLess && !header.tagAdapter.isEmpty() && header.commonTagAdapter.isEmpty()) {
				header.tagGuideTv.setVisibility(View.VISIBLE);
			}
			else {
				header.tagGuideTv.setVisibility(View.GONE);
			}
		}
	}

	final void requestCoverDetail() {
		// Waits until neither user info nor videos is loading, needs both LOADED and runs at most
		// once; e.g. user info LOADED with videos FAILED leaves coverDetailLoaded false, so a
		// later retry can still bind the cover.
		boolean result = true;
		if (LoadState.LOADING == this.userInfoState) {
			result = false;
		}
		else if (LoadState.LOADING == this.videosState) {
			result = false;
		}

		if (result && !this.coverDetailLoaded) {
			if (LoadState.LOADED == this.userInfoState) {
				if (LoadState.LOADED == this.videosState) {
					this.coverDetailLoaded = true;
					// headerBean.valid gates binding the static image, description, counts, like
					// flag and relative time.
					if (this.headerBean.valid) {
						this.headerView.bindCover(this.headerBean.staticPicUrl, this.headerBean.picUrl);
						this.headerView.setCoverDesc(this.headerBean.description);
						this.headerView.setCoverCommentCount(this.headerBean.commentCount);
						this.headerView.setCoverLikeCount(this.headerBean.likeCount);
						this.headerView.setCoverLike(this.headerBean.liked);
						{
							final String timestampText = NormalTools.formatRelativeTimeString(this.headerBean.time);
							this.headerView.setCoverTime(timestampText);
						}
					}

					Log.e(TAG, "requestCoverVideoDetail()");
					String resid = this.headerBean.resId;
					// Cover detail is fetched only when a cover resid exists.
					if (!TextUtils.isEmpty(resid)) {
						Log.e(TAG, "Cover Video ResID(" + resid + ")");
						new ShineVideoDetailRequest(resid)
								.send(new CoverDetailRequestCallback(this));
					}
				}
			}
		}
	}

	/**
	 * Refresh the page.
	 * 
	 * @return true if the video list request has been sent, otherwise return false.
	 */
	final boolean tryRefresh() {
		// Nothing is sent while any request is loading. If user info is missing, all first-page
		// requests are retried; otherwise tags that have not loaded are retried and the next video
		// page is requested from the adapter's last timestamp.
		boolean result = false;
		if (!this.isFinishing()) {
			try {
				if (LoadState.LOADING == this.userInfoState
						|| LoadState.LOADING == this.ownerTagsState
						|| LoadState.LOADING == this.loginTagsState
						|| LoadState.LOADING == this.videosState) {
					// Still loading.
				}
				else {
					if (LoadState.LOADED != this.userInfoState) {
						// Try to request user detail again.
						if (this.requestUserDetail()) {
							this.requestLoginUserTags();
							this.requestVideoList(0);
						}
					}
					else {
						// Try to request owner tags.
						if (LoadState.LOADED != this.ownerTagsState) {
							this.requestOwnerTags();
						}

						// Try to request login tags.
						if (LoadState.LOADED != this.loginTagsState) {
							this.requestLoginUserTags();
						}

						// Request video list information.
						long timestamp = this.adapter.getLastTimestamp();
						result = this.requestVideoList(timestamp);
					}
				}
			}
			finally {
				// When no video request was sent, a RefreshRunnable is posted to the handler
				// instead.
				if (!result) {
					this.handler.post(new RefreshRunnable(this));
				}
			}
		}
		return result;
	}

	/**
	 * tagsLoaded and coverDetailLoaded make tryShowPage and requestCoverDetail one-shot;
	 * titleVisible is forced true in onCreate before the first setTitleVisible call.
	 */
	private boolean tagsLoaded, coverDetailLoaded, titleVisible;

	boolean favored;
	private String favorSource = "";

	private boolean requestFavor(final boolean favor) {
		// Type 1 follows and type 2 unfollows; ReportResultCallback2 receives the favor flag along
		// with this page.
		boolean result = false;
		if (this.checkNetworkAvailable()) {
			if (null != this.userDetail && this.userDetail.isValid()) {
				final UserDetailInfoBean$Data data = this.userDetail.getData();
				final String openid = data.getOpenid();
				if (!TextUtils.isEmpty(openid)) {
					this.showLoadingDialog(R.string.photostrim_tag_str_loading);
					if (!favor) {
						this.showLoadingDialog(R.string.favor_sending);
					}
					result = new ShineFavorRequest(openid, (favor ? (byte) 1 : (byte) 2),
							favorSource).send(new ReportResultCallback2(this, favor));
				}
			}
		}
		return result;
	}

	protected final void handleFavorResult(final byte result, final boolean favor) {
		// Result 0 means success. Unfollow maps 50001 to 50009 and 50008 to 50003, follow maps
		// 50009 to 50001 and 50003 to 50008, and other relations are kept; e.g. 50003 after a
		// successful follow becomes 50008.
		this.dismissLoadingDialog();
		if (0 == result) {
			if (!favor) {
				// Set unfollowed state.
				if ("50001".equals(this.relation)) {
					this.relation = "50009";
					this.updateFavorState(this.relation);
				}
				else if ("50008".equals(this.relation)) {
					this.relation = "50003";
					this.updateFavorState(this.relation);
				}
			}
			else {
				// Set followed state.
				if ("50009".equals(this.relation)) {
					this.relation = "50001";
					this.updateFavorState(this.relation);
				}
				else if ("50003".equals(relation)) {
					this.relation = "50008";
					this.updateFavorState(this.relation);
				}
			}
		}
		else {
			// Show a toast.
			this.showToast(this.getString(R.string.message_for_request_failed));
		}
	}

	private View favorMenuItem, reportMenuItem, menuDivider;
	private TextView blockMenuItem;
	PopupWindow popupWindow;

	final void ensurePopupMenu() {
		// Built lazily, once, so setBlockedState and updateFavorState can call it from event
		// handlers before the menu is ever shown; the window is 120 dp wide and focusable.
		if (null == this.popupWindow) {
			final LayoutInflater inflater = LayoutInflater.from(this);
			final View menuView = inflater.inflate(R.layout.user_center_fragment_menu_layout, null);
			this.popupWindow = new PopupWindow(menuView, DimenUtils.dipToPx(this, 120.0F),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			this.popupWindow.setTouchable(true);
			this.popupWindow.setOutsideTouchable(true);
			this.popupWindow.setBackgroundDrawable(null);
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable(this.getResources(), (Bitmap) null));
			this.favorMenuItem = menuView.findViewById(R.id.menuUnfavorTv);
			this.favorMenuItem.setOnClickListener(this);
			this.reportMenuItem = menuView.findViewById(R.id.menuReportTv);
			this.reportMenuItem.setOnClickListener(this);
			this.blockMenuItem = (TextView) menuView.findViewById(R.id.menuBlockTv);
			this.blockMenuItem.setOnClickListener(this);
			this.menuDivider = menuView.findViewById(R.id.menuDivider);
		}
	}

	private void updateFavorState(String state) {
		// Ignored on one's own page; the unfavor item and its divider are visible only while
		// favored.
		if (!isSelf) {
			this.favored = LoginDataHelper.isFavored(state);
			this.headerView.setFavor(state); //update icon
			this.titleLayout.setFavor(state);
			ensurePopupMenu();
			if (favored) {
				menuDivider.setVisibility(View.VISIBLE);
				favorMenuItem.setVisibility(View.VISIBLE);
			}
			else {
				menuDivider.setVisibility(View.GONE);
				favorMenuItem.setVisibility(View.GONE);
			}
		}
	}

	int pageCounter;
	UserCenterMessageHandler handler;
	UserCenterHeaderView headerView;
	HeaderBean headerBean;
	UserCenterTitleLayout titleLayout;
	PullToRefreshListView listView;
	PicPairAdapter adapter;
	private MP4DownloadRequest downloadRequest;
	/**
	 * Set when a download is enqueued and cleared only on failure or cancellation in
	 * onCoverDownloaded.
	 */
	private boolean downloading;

	final void downloadCoverVideo() {
		// Needs a cover resid, used as the cache name, a URL and network. A cached file goes
		// straight to onCoverDownloaded with state 1000; otherwise the request is enqueued with an
		// observer and the progress shown, and an enqueue failure reports state 1001.
		if (!this.downloading) {
			if (!TextUtils.isEmpty(this.coverResId) && !TextUtils.isEmpty(this.coverDetailUrl)) {
				if (this.checkNetworkAvailable()) {
					// Starts the timing that onCoverDownloaded turns into downloadCostMs.
					this.startTimeMs = SystemClock.uptimeMillis();
					final MP4DownloadRequest request = new MP4DownloadRequest();
					request.setPriority((byte) 1);
					request.setCacheName(this.coverResId);
					request.setUrl(this.coverDetailUrl);
					if (request.isDownloaded()) {
						this.onCoverDownloaded(1000, request.getFilePath());
						// Reset
						request.reset();
					}
					else {
						final DownloadProgressObserver observer = new DownloadProgressObserver(this);
						observer.downloadRequest = request;
						request.setObserver(observer);
						if (HttpDownloadThread.getInstance().enqueue(request)) {
							this.downloading = true;
							this.downloadRequest = request;
							this.headerView.setCoverProgressStatus((byte) 1);
							this.headerView.setCoverProgressVisibility(View.VISIBLE);
						}
						else {
							// Failed
							this.onCoverDownloaded(1001, null);
							// Reset
							request.reset();
						}
					}
				}
			}
		}
	}

	protected final void onCoverDownloaded(final int state, final String path) {
		// For infoc
		this.downloadCostMs = SystemClock.uptimeMillis() - this.startTimeMs;
		this.startTimeMs = 0;

		// update view
		if (1000 == state && !TextUtils.isEmpty(path)) {
			// Save video path.
			this.coverVideoPath = path;

			// Update cover video
			final UserCenterCoverView coverView = this.headerView.coverView;
			if (!TextUtils.isEmpty(path)) {
				ShineUIHelper.setVisibility(coverView.picFrame, View.INVISIBLE);
				ShineUIHelper.setVisibility(coverView.mp4Viewer, View.VISIBLE);
				ShineUIHelper.setVisibility(coverView.infoLayout, View.VISIBLE);
				if (coverView.mp4Viewer.setVideoUrl(path)) {
					// Bit 4 marks MP4 mode, which setCoverPlayback checks to play or pause the
					// cover.
					coverView.status |= 4;
					if (null != coverView.coverStateListener) {
						coverView.coverStateListener.onCoverStateChanged((byte) 1);
					}
				}
			}
			this.titleLayout.setVideoReady(true);
			this.titleLayout.setAudioDisable(false);

			// Show share hint
			final FacebookHint hint = new FacebookHint(this);
			// The hint is shown once, 100 ms later, anchored on the share frame in the title.
			if (!hint.hintShown) {
				hint.shareHintListener = new FacebookShareHintListener(this);
				final View shareView = this.titleLayout.findViewById(R.id.user_center_title_frame_fb);
				this.titleLayout.postDelayed(new ShowHintRunnable(this, hint, shareView), 100);
			}

			this.headerView.setCoverProgressVisibility(View.GONE);
		}
		else {
			// Cancelled or failed !
			this.headerView.setCoverProgress(0.0F);
			this.headerView.setCoverProgressStatus((byte) 2);
			this.downloading = false;
		}
	}

	private UserCenterTimeConsume timeConsume;

	int popupXOffset;
	final boolean setTitleVisible(final boolean visible) {
		// Returns true only on a change. A visible title hides the action buttons on other users'
		// pages and pauses the cover, and hiding the title resumes playback.
		boolean changed = false;
		if (this.titleVisible != visible) {
			this.titleVisible = visible;
			if (!this.isSelf) {
				this.titleLayout.setActionVisibility(visible ? View.GONE : View.VISIBLE);
			}
			this.titleLayout.setCustomStyle(visible ? (byte) 0 : (byte) 1);
			changed = true;
			// Pause or resume the cover video playback
			this.setCoverPlayback(!this.titleVisible);
		}
		return changed;
	}

	private void setCoverPlayback(boolean play) {
		// Does nothing before headerView exists. Play prefers MP4 over WebP when both bits are
		// set, while pause stops both.
		if (null != this.headerView) {
			if (play) {
				// Start ! (4: mp4 mode, 2: webp mode)
				final UserCenterCoverView coverView = this.headerView.coverView;
				if (4 == (coverView.status & 4)) {
					coverView.mp4Viewer.play();
				}
				else if (2 == (coverView.status & 2)) {
					final Animatable anim = coverView.getWebpAnim();
					if (null != anim && !anim.isRunning()) {
						anim.start();
					}
				}
			}
			else {
				// Pause !
				final UserCenterCoverView coverView = this.headerView.coverView;
				if (4 == (coverView.status & 4)) {
					coverView.mp4Viewer.pause();
				}
				if (2 == (coverView.status & 2)) {
					coverView.stopWebpAnim();
				}
			}
		}
	}
}
