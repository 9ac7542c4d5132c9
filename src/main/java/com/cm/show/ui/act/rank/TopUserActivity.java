/*
 * Screen that shows a ranking of users. It reads the rank id and description from its intent and
 * requests the top users for that rank. The first user goes into a stretchable header with a webp
 * or mp4 cover, and the rest fill the list. The static helpers take the activity as an argument
 * and handle a favor click, a favor request result, the top-users result and opening a user
 * center. They update the header view, the adapter and the empty or loading views. The video
 * container is played, paused and released along with the activity lifecycle.
 */
package com.cm.show.ui.act.rank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.view.DetailVideoContainer;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.personal.view.PersonalDetailEmptyView;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.rank.bean.TopUsersBean;
import com.cm.show.ui.act.rank.request.TopUsersRequest;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.request.ShineFavorBean;
import com.cm.show.ui.request.ShineFavorRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import java.util.List;

public class TopUserActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {
    private static final String TAG = TopUserActivity.class.getSimpleName();
    RelativeLayout titleLayout;
    private ImageView titleBack;
    private TextView titleText;
    private FrameLayout videoContainerWrapper;
    DetailVideoContainer videoContainer;
    TopUserItemView firstUserView;
    TextView headerNicknameView;
    PullZoomListView listView;
    TopUserAdapter adapter;
    private PersonalDetailEmptyView emptyView;
    FrameLayout loadingLayout;
    private View loadingColorView;
    private String rankId;
    private String rankDesc;
    TopUserHandler presenter;
    private long startTime;

    /**
     * Behaviour depends on the item's relation code. 50009 or 50003 sends a favor request, only
     * when the network is available, and reports it. 50001 only shows a toast. 50008 opens a chat.
     * Any other code, or a null item, does nothing.
     */
    static void handleFavorClick(TopUserActivity activity, int position, TopUserItem item) {
        if (item != null) {
            String relation = item.relation;
            if (!"50009".equals(relation) && !"50003".equals(relation)) {
                if ("50001".equals(relation)) {
                    activity.showToast(R.string.toast_other_has_not_favor_you);
                } else if ("50008".equals(relation)) {
                    ChatActivity.startChat(activity, item.openid, item.icon, item.nickname, item.gender, "2");
                }
            } else if (activity.checkNetworkAvailable() && item != null) {
                // The loading dialog is shown only when send returns true. The callback receives
                // this activity and the row position.
                if (new ShineFavorRequest(item.openid).send(new PositionedRequestCallback(activity, position))) {
                    activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
                }
                ShineInfocReporter.reportRankingList((byte) 3, activity.getLastVisibleCount(), 0);
                ShineInfocReporter.reportFavorButtonStatic((byte) 1, (byte) 7, MainUtils.getGenderType(item.gender), ShineUIHelper.getGender(), item.openid);
            }
        }
    }

    /**
     * Success needs a non-null result with code 0 and a ShineFavorBean extra that has data. The
     * returned relation is then written into the header user (position -1) or into the adapter
     * item, and the favor button or list is refreshed. Any other outcome shows a request-failed
     * toast. The loading dialog is dismissed first on every path.
     */
    static void handleFavorResult(TopUserActivity activity, int position, ShinePostBaseRequest$Result result) {
        boolean handled = false;
        activity.dismissLoadingDialog();
        if (result != null && result.code == 0 && result.extra != null && result.extra instanceof ShineFavorBean) {
            ShineFavorBean favorBean = (ShineFavorBean) result.extra;
            if (favorBean.getData() != null) {
                String relation = favorBean.getData().getRelation();
                byte gender;
                String userId;
                // position -1 stands for the first user shown in the header
                if (position == -1) {
                    if (activity.firstUserView.getData() != null) {
                        activity.firstUserView.getData().relation = relation;
                        activity.firstUserView.setFavorBtn(relation);
                        gender = MainUtils.getGenderType(activity.firstUserView.getData().gender);
                        userId = activity.firstUserView.getData().openid;
                    } else {
                        // Missing user data still counts as handled. Any report then uses an empty
                        // id and gender 0.
                        userId = "";
                        gender = 0;
                    }
                } else if (activity.adapter != null && activity.adapter.getItemAt(position) != null) {
                    activity.adapter.getItemAt(position).relation = relation;
                    activity.adapter.notifyDataSetChanged();
                    TopUserItem item = activity.adapter.getItemAt(position);
                    gender = MainUtils.getGenderType(item.gender);
                    userId = item.openid;
                } else {
                    userId = "";
                    gender = 0;
                }
                // Both branches mark the result handled. Only 50001 and 50008 are reported, each
                // with its own first byte.
                if ("50001".equals(relation)) {
                    ShineInfocReporter.reportFavorButtonStatic((byte) 2, (byte) 7, gender, ShineUIHelper.getGender(), userId);
                    handled = true;
                } else {
                    if ("50008".equals(relation)) {
                        ShineInfocReporter.reportFavorButtonStatic((byte) 3, (byte) 7, gender, ShineUIHelper.getGender(), userId);
                    }
                    handled = true;
                }
            }
        }
        if (!handled) {
            activity.showToast(R.string.message_for_request_failed);
        }
    }

    /**
     * The loading layout is hidden first. A null bean shows the network error view. A null or
     * empty parsed list shows the same error texts through showContent. Otherwise item 0 fills the
     * header and the remaining items replace the adapter's items.
     */
    static void handleTopUsersResult(TopUserActivity activity, TopUsersBean bean) {
        ShineUIHelper.setVisibility(activity.loadingLayout, 8);
        if (bean == null) {
            activity.showEmptyView();
        } else {
            List<TopUserItem> list = TopUserItem.parseList(bean);
            if (list != null && list.size() > 0) {
                TopUserItem item = list.get(0);
                activity.firstUserView.setData(item);
                activity.firstUserView.bindData();
                activity.firstUserView.setDividerLineVisibility(4);
                // Both the webp and the mp4 views are sized to 4/3 of the screen width before
                // their media URLs are set.
                activity.adjustHeaderHeight(activity.videoContainer.getWebpView());
                activity.adjustHeaderHeight(activity.videoContainer.getMp4View());
                DetailVideoContainer videoContainer = activity.videoContainer;
                String webpUrl = item.coverWebp;
                // file name of the webp url without its extension
                String webpName;
                if (TextUtils.isEmpty(webpUrl)) {
                    webpName = "";
                } else {
                    webpName = "";
                    // Example: a URL ending in abc123.webp has the last part abc123.webp (11
                    // chars), and dropping the last 5 chars gives abc123. A last part of exactly 5
                    // chars gives an empty name.
                    String[] parts = webpUrl.split("/");
                    if (parts.length > 0) {
                        String lastPart = parts[parts.length - 1];
                        if (!TextUtils.isEmpty(lastPart) && lastPart.length() > 4) {
                            webpName = lastPart.substring(0, lastPart.length() - 5);
                        }
                    }
                }
                videoContainer.setMediaUrls(item.coverSwebp, item.coverWebp, item.coverMp4, webpName);
                activity.videoContainer.loadWebp();
                activity.videoContainer.startMp4Download();

                if (!TextUtils.isEmpty(item.nickname)) {
                    activity.headerNicknameView.setText(activity.getResources().getString(R.string.topuser_header_name, item.nickname));
                }
                // The header user is removed, so adapter index 0 is the second user in the
                // response.
                list.remove(0);
                TopUserAdapter adapter = activity.adapter;
                if (list != null) {
                    // Items are replaced, not appended, so loading again does not duplicate rows.
                    adapter.items.clear();
                    adapter.items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                activity.showEmptyView()
                        .showContent(activity.getString(R.string.news_network_error),
                        activity.getString(R.string.news_network_error_detail));
            }
        }
    }

    /**
     * Opens the user center with the byte 20 and the user id, then reports the action with the
     * count of visible rows.
     */
    static void openUserCenter(TopUserActivity activity, String userId) {
        UserCenterAct.start(activity, new UserCenterActParam((byte) 20, userId));
        ShineInfocReporter.reportRankingList((byte) 2, activity.getLastVisibleCount(), 0);
    }

    /**
     * The rank id and description travel as intent extras that readPageFromIntent reads back.
     */
    public static void start(Activity activity, String rank_id, String rank_desc) {
        Intent intent = ShineBaseActivity.createIntent(activity, TopUserActivity.class, (byte) 0);
        intent.putExtra("key_rank_id", rank_id);
        intent.putExtra("key_rank_desc", rank_desc);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // The page source is set before the call to the base onCreate2.
        setPageFrom((byte) 32);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topuser);
        // All view setup is skipped when the base class rejects the intent, leaving the fields
        // null. onResume, onPause and onDestroy null-check videoContainer and adapter for that
        // case.
        if (readPageFromIntent()) {
            this.presenter = new TopUserHandler(this);
            this.titleLayout = (RelativeLayout) findViewById(R.id.topuser_title_layout);
            this.titleBack = (ImageView) findViewById(R.id.topuser_title_back);
            this.titleBack.setOnClickListener(new BackClickListener(this));
            this.titleText = (TextView) findViewById(R.id.topuser_title_tv);
            this.titleText.setText(this.rankDesc);
            View headerView = LayoutInflater.from(this).inflate(R.layout.topuser_header_view, null);
            this.videoContainerWrapper = (FrameLayout) headerView.findViewById(R.id.video_container_wrapper);
            this.firstUserView = (TopUserItemView) headerView.findViewById(R.id.first_user_view);
            this.firstUserView.setOnClickTopUserItemViewListener(new TopUserItemViewClickListener(this));
            this.videoContainer = new DetailVideoContainer(this, R.color.shine_yellow);
            this.videoContainerWrapper.addView(this.videoContainer);
            this.headerNicknameView = (TextView) headerView.findViewById(R.id.header_nickname_tv);
            this.listView = (PullZoomListView) findViewById(R.id.topuser_listview);
            this.listView.setOnScrollListener(new TopUserScrollListener(this));
            this.adapter = new TopUserAdapter(this);
            this.adapter.itemClickListener = new TopUserAdapterClickListener(this);
            // The header is added before setAdapter, which older ListView versions require.
            // PullZoomListView resizes the header to a square of the screen width.
            this.listView.addHeaderView(headerView);
            this.listView.setAdapter(this.adapter);
            this.emptyView = (PersonalDetailEmptyView) findViewById(R.id.emptyView);
            this.emptyView.setOnRetryListener(new RetryListener(this));
            this.loadingLayout = (FrameLayout) findViewById(R.id.loading_layout);
            this.loadingColorView = findViewById(R.id.loading_color_view);
            // The loading placeholder is made as tall as the screen is wide, matching the square
            // header.
            ViewGroup.LayoutParams param = this.loadingColorView.getLayoutParams();
            if (param != null) {
                param.height = DimenUtils.getScreenWidth(this);
                this.loadingColorView.setLayoutParams(param);
            }
            loadData();
            ShineInfocReporter.reportRankingList((byte) 1, 0, 0);
            // startTime is the baseline for the seconds-on-page value reported in onBackPressed.
            this.startTime = SystemClock.uptimeMillis();
        }
    }

    @Override
    public final boolean readPageFromIntent() {
        if (!super.readPageFromIntent()) {
            return false;
        }
        Intent intent = getIntent();
        this.rankId = intent.getStringExtra("key_rank_id");
        this.rankDesc = intent.getStringExtra("key_rank_desc");
        return true;
    }

    /**
     * Without network the error view is shown and no request is sent. With network the empty view
     * is hidden and the loading layout is shown; handleTopUsersResult hides it again.
     */
    final void loadData() {
        if (checkNetworkAvailable()) {
            ShineUIHelper.setVisibility(this.emptyView, 8);
            ShineUIHelper.setVisibility(this.loadingLayout, 0);
            new TopUsersRequest(this.rankId).send(new RequestResultCallback(this));
            return;
        }
        showEmptyView();
        ShineUIHelper.setVisibility(this.loadingLayout, 8);
    }

    @Override
    public final boolean isReleased() {
        // Reports the target as released once the activity is finishing.
        return isFinishing();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.videoContainer != null) {
            this.videoContainer.playMp4();
        }
    }

    @Override
    public void onPause() {
        if (this.videoContainer != null) {
            this.videoContainer.pauseMp4();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.adapter != null) {
            // Clears the adapter's context, which getView uses to build new row views.
            this.adapter.context = null;
        }
        if (this.videoContainer != null) {
            // The load states of both media are reported before the mp4 request is released.
            ShineInfocReporter.reportRankingVideoStatic(this.videoContainer.getMp4LoadState(), this.videoContainer.getWebpLoadState());
            this.videoContainer.releaseMp4Request();
        }
        super.onDestroy();
    }

    /**
     * Resizes a view to the screen width by 4/3 of that width, e.g. 1080 by 1440. It skips a null
     * view or one already at that height. Before layout, getHeight is 0, so the params are applied
     * then as well.
     */
    private void adjustHeaderHeight(View headerView) {
        int screenWidth = DimenUtils.getScreenWidth(this);
        int headerHeight = (screenWidth * 4) / 3;
        if (headerView != null && headerView.getHeight() != headerHeight) {
            ViewGroup.LayoutParams headerParam = headerView.getLayoutParams();
            headerParam.width = screenWidth;
            headerParam.height = headerHeight;
            headerView.setLayoutParams(headerParam);
        }
    }

    /**
     * Counts rows up to the last visible one. ListView positions include the header, so the header
     * counts as a row.
     */
    final int getLastVisibleCount() {
        if (this.listView == null) {
            return 0;
        }
        return this.listView.getLastVisiblePosition() + 1;
    }

    /**
     * Returns the empty view so a caller can replace its texts, as handleTopUsersResult does.
     */
    final PersonalDetailEmptyView showEmptyView() {
        ShineUIHelper.setVisibility(this.emptyView, 0);
        this.emptyView.showContent(getString(R.string.news_network_error), getString(R.string.news_network_error_detail));
        return this.emptyView;
    }

    @Override
    public void onBackPressed() {
        // Seconds on page are the uptime since onCreate divided by 1000, truncated.
        ShineInfocReporter.reportRankingList((byte) 4, getLastVisibleCount(), (int) ((SystemClock.uptimeMillis() - this.startTime) / 1000));
        super.onBackPressed();
    }
}
