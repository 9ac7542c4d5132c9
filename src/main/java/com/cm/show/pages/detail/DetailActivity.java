/*
 * Drives the detail screen for one posted video: it renders a first pass from the launching
 * Intent's extras, then replaces those values when the detail response arrives, and runs the
 * comment list, following, sharing, the more menu and the comment input. Each network reply comes
 * back as an EventBus event that is handled only if its requestTime matches this activity's own,
 * so the requests, replies and comment paging share that one key. The video container and a second
 * header are added to the ListView as header rows ahead of the comment rows, which shifts adapter
 * positions by two. While scrolling, the top header is moved between the list and a fixed area,
 * which pauses or resumes the video and lowers or restores the volume.
 */
package com.cm.show.pages.detail;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.common.DimenUtils;
import com.cm.common.http.HttpMsg;
import com.cm.common.run.MainThreadHandler;
import com.cm.crash.ServiceConfigManager;
import com.cm.imageloader.AsyncImageView;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.event.DeleteResultEvent;
import com.cm.show.pages.detail.event.DetailResultEvent;
import com.cm.show.pages.detail.event.GetCommentResultEvent;
import com.cm.show.pages.detail.event.PubCommentResultEvent;
import com.cm.show.pages.detail.event.ReportResultEvent;
import com.cm.show.pages.detail.model.DetailBean;
import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.model.DetailBean$Data$Info;
import com.cm.show.pages.detail.model.GetCommentBean;
import com.cm.show.pages.detail.model.PubCommentBean;
import com.cm.show.pages.detail.request.CommentRequest;
import com.cm.show.pages.detail.request.DetailRequest;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.detail.util.DetailInfoC;
import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.pages.detail.view.DetailCommentAdapter;
import com.cm.show.pages.detail.view.DetailCommentAdapter$3;
import com.cm.show.pages.detail.view.DetailCommentAdapter$4;
import com.cm.show.pages.detail.view.DetailHeaderView;
import com.cm.show.pages.detail.view.DetailMenu;
import com.cm.show.pages.detail.view.DetailMyCommentController;
import com.cm.show.pages.detail.view.DetailVideoContainer;
import com.cm.show.pages.detail.view.DetailVideoContainer$VideoContainerListener;
import com.cm.show.pages.detail.view.FacebookHint;
import com.cm.show.pages.detail.view.SimpleDraweeViewWrapper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.main.event.DeleteResourceEvent;
import com.cm.show.pages.main.event.SendCommentEvent;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.emoji.MsgInputFragment;
import com.cm.show.pages.message.emoji.MsgInputFragment$KeyboardStatusListener;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.pages.personal.event.ModifyCoverEvent;
import com.cm.show.pages.personal.event.ShineFollowPeopleEvent;
import com.cm.show.pages.personal.event.ShinePersonGetUserInterestTagsErrorEvent;
import com.cm.show.pages.personal.event.ShineUpdateUserCoverEvent;
import com.cm.show.pages.personal.request.RequestFollowPeople;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.report.scene.CommentScene;
import com.cm.show.report.scene.DetailTimeConsume;
import com.cm.show.report.scene.FavorScene;
import com.cm.show.report.scene.ReportSceneDefine$Relation;
import com.cm.show.share.SnsShareReport;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.act.guide.ShineFavorBtnGuide;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.personal.MainPersonalEventUpdateCover;
import com.cm.show.ui.act.share.ShareActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 资源详情页
 *
 */
public class DetailActivity extends BaseActivity implements View.OnClickListener,
    AbsListView.OnScrollListener, AdapterView.OnItemClickListener, DetailVideoContainer$VideoContainerListener,
    MsgInputFragment$KeyboardStatusListener {
    /**
     * 请求详情的时间戳
     */
    public long requestTime;
    /**
     * 占位背景色
     */
    private int[] placeholderColors = {-1605330, -1549240, -2532499, -10251492, -15625599, -8364651};
    /**
     * Picked once in onCreate from placeholderColors and shown behind the video area until a
     * first-frame image loads.
     */
    private int placeholderColor;
    private int videoHeight;                 // 视频区域高度
    private int screenWidth;                 // 屏幕宽度
    /**
     * Read from the launching Intent and passed, together with fromPageTag, to
     * DetailInfoC.reportPageShow.
     */
    private int fromPage;           // 页面来源
    private String fromPageTag;     // 页面来源 tag

    private AsyncImageView defaultImage;
    private DetailVideoContainer videoContainer;
    private DetailHeaderView headerView;
    private RelativeLayout headerView2;
    private FrameLayout fixedHeader;
    private DetailCommentAdapter commentAdapter;
    private RelativeLayout commentContainer; // 点击显示更多容器
    private ImageView loadMoreIcon;          // 点击显示更多图标
    private TextView loadCommentText;
    private View commentDividerLine;
    /**
     * Set by onScroll when headerView is moved out of videoContainer into fixedHeader, and cleared
     * when it is moved back; this stops each scroll callback from moving it again.
     */
    private boolean headerDetached;          // header 是否已移入固定区域
    private SimpleDraweeViewWrapper userPhoto;       // 用户头像
    private ImageView shareFacebookIcon;     // 分享 facebook 图标
    private TextView userNameView;           // 用户昵称
    private ImageView genderIcon;
    TextView favorButton;            // 关注按钮
    private ImageView videoButton;           // 视频静音按钮
    /**
     * Total comments on the resource as the server reports it, plus any sent from this screen; it
     * can be larger than the number of loaded adapter rows, and hasMoreComments compares the two.
     */
    public int commentCount;
    private boolean isLiked;                 // 是否赞过该资源
    private ProgressBar loadMoreProgress;    // 加载动画进度条

    public String resourceId;
    public String openId;
    private String webpUrl;

    private float webpWidth;
    private float webpHeight;
    private String userIcon;
    public String userName;
    private String userGender;
    private String description;
    private String distance;
    private String likeCount;
    private String time;
    private int from;
    private UserLocation userLocation;
    private String firstFrameUrl;
    private String videoUrl;
    public String relation;         // 刷新详情中的关系状态
    /**
     * Read by isShareEnabled, which enables sharing for the owner or when this value equals "0"
     * (case-insensitive); it stays null until the detail response arrives, so others' resources
     * start out unshareable.
     */
    private String shareAvailable;           // 是否允许分享（"0"：允许）
    public String showStatus;                // 资源的显示状态
    String gender;
    private DetailBean$Data$Info detailInfo;
    private boolean loadingComments;         // 是否正在加载评论
    /**
     * Distance in pixels from the bottom of the tapped comment row to the bottom of the list,
     * saved by startReply and added to the keyboard height in onKeyboardHeightChanged.
     */
    private int replyOffset;
    /**
     * True from startReply until the keyboard hides; it decides whether keyboard changes scroll to
     * the tapped row or use the fixed large offset.
     */
    private boolean replyMode;
    /**
     * 收到详情后是否弹出输入框
     */
    private boolean showKeyboardOnOpen;
    /**
     * Created and added to the input container in onCreate; it supplies the typed text to
     * sendComment and calls back into this activity about the send button and the keyboard.
     */
    MsgInputFragment inputFragment;
    /**
     * Shown while the keyboard is up and hidden with it; its touch listener is
     * DetailTouchListener.
     */
    FrameLayout inputShadow;
    /**
     * Built with whether openId is the current user's own id, so the popup inflates either the
     * own-video or the other-video menu.
     */
    private DetailMenu menu;

    private View rightContainer0;
    View rightContainer1;
    /**
     * Its start time is set on every onResume, and every onPause pauses and reports it, so each
     * stretch in the foreground is reported on its own.
     */
    private DetailTimeConsume timeConsume;
    /**
     * 1 when the resource belongs to the current user and 2 otherwise, set at the end of onCreate.
     */
    private byte relationType;
    /**
     * 喜欢新引导
     */
    ShineFavorBtnGuide favorBtnGuide;

    /**
     * Reads every launch extra into fields before the base class continues; onCreate uses these
     * values (sizes, ids, URLs, counts) for its first render before any network reply arrives.
     */
    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 5);
        Intent intent = getIntent();
        if (null != intent) {
            resourceId = intent.getStringExtra("key_resource_id");
            openId = intent.getStringExtra("key_open_id");
            webpUrl = intent.getStringExtra("key_webp_url");
            // The fallbacks 3 and 4 give a 3:4 ratio when the extras are missing, so the video
            // height can still be computed without dividing by zero.
            webpWidth = intent.getIntExtra("key_webp_w", 3);
            webpHeight = intent.getIntExtra("key_webp_h", 4);
            userIcon = intent.getStringExtra("key_user_icon");
            userName = intent.getStringExtra("key_username");
            userGender = intent.getStringExtra("key_user_gender");
            description = intent.getStringExtra("key_description");
            distance = intent.getStringExtra("key_distance");
            isLiked = intent.getBooleanExtra("key_is_liked", false);
            likeCount = intent.getStringExtra("key_like_count");
            time = intent.getStringExtra("key_time");
            from = intent.getIntExtra("key_from", 0);
            showKeyboardOnOpen = intent.getBooleanExtra("key_show_key_board", false);
            firstFrameUrl = intent.getStringExtra("key_first_frame_url");
            fromPage = intent.getIntExtra("key_from_page", 0);
            fromPageTag = intent.getStringExtra("key_from_page_tag");
            videoUrl = intent.getStringExtra("key_video_url");
            // Launches with from equal to 1000 finish when there is no login token and report the
            // push id, channel, action and message type from the Intent.
            if (1000 == from) {
                if (TextUtils.isEmpty(ShineLoginUserInfo.getToken())) {
                    finish();
                }

                PushHelper.reportPushStage2(
                    intent.getStringExtra("extra_push_id"),
                    intent.getStringExtra(PushDefine.MessageKey.channel),
                    intent.getStringExtra(PushDefine.MessageKey.action),
                    (byte) intent.getIntExtra(PushDefine.MessageKey.msgType, 0));
            }
        }
        // The flag passed to the base class is true only for the from value 1000 handled above.
        setShineFlag(1000 == from);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        // Registration has to come before any request is sent below, or a fast reply could arrive
        // with no subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // 清除评论推送计数
        ServiceConfigManager.getInstance().putInt("comment_push_count", 0);

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(
            Context.NOTIFICATION_SERVICE);
        // Removes a posted notification whose id is openId's hash code.
        if (mNotifyMgr != null && openId != null) {
            mNotifyMgr.cancel(openId.hashCode());
        }
        // The index is the current time in milliseconds modulo the six colors, so it is always 0
        // to 5; for example a time ending in ...1003 gives 1003 % 6 = 1 in its last digits' place
        // of the modulo result.
        placeholderColor = placeholderColors[(int) (System.currentTimeMillis()
            % placeholderColors.length)];

        requestTime = System.currentTimeMillis();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float videoWidth = displayMetrics.widthPixels;
        // The height keeps the media's aspect ratio at full screen width; with the default 3x4
        // size on a 1080-pixel-wide screen it is 4 / 3 * 1080 = 1440 pixels.
        videoHeight = (int) (webpHeight / webpWidth * videoWidth);
        screenWidth = (int) videoWidth;
        // 返回
        View view = findViewById(R.id.detail_activity_back_container);
        view.setOnClickListener(this);
        // 分享
        rightContainer1 = findViewById(R.id.detail_activity_right_container1);
        rightContainer1.setOnClickListener(this);
        shareFacebookIcon = (ImageView) findViewById(R.id.detail_activity_share_facebook);
        shareFacebookIcon.setImageResource(R.drawable.user_center_titlebar_icon_share_disable);
        rightContainer1.setVisibility(View.VISIBLE);
        // If the share hint has not been shown yet, it is posted 100 ms later from
        // rightContainer1, with DetailFacebookShareListener attached as its share callback.
        FacebookHint facebookHint = new FacebookHint(this);
        if (!facebookHint.hintShown) {
            facebookHint.shareHintListener = new DetailFacebookShareListener(this);
            rightContainer1.postDelayed(
                new DetailHintRunnable(this, facebookHint), 100L);
        }

        rightContainer0 = findViewById(R.id.detail_activity_right_container0);
        // 视频静音按钮
        videoButton = (ImageView) findViewById(R.id.detail_activity_video_button);
        videoButton.setImageResource(R.drawable.user_center_titlebar_icon_sound_on);
        videoButton.setOnClickListener(this);
        // 更多按钮
        view = findViewById(R.id.detail_activity_right_container2);
        view.setOnClickListener(this);
        // anchorView has to be set before the more button's click handler runs, because that
        // handler shows the popup only when anchorView is not null.
        menu = new DetailMenu(this, DetailHelper.isOwnOpenId(openId));
        menu.anchorView = view;

        // 不易变化的视图数据
        fixedHeader = (FrameLayout) findViewById(R.id.detail_activity_fixed_header);
        ListView listView = (ListView) findViewById(R.id.detail_activity_list_view);
        // Removes both header rows if they already exist, so running this setup again doesn't add
        // the video container and second header twice.
        if (videoContainer != null) {
            listView.removeHeaderView(videoContainer);
            listView.removeHeaderView(headerView2);
        }
        // This image is not placed in a layout here; onScroll puts it behind headerView while the
        // header sits in the fixed area, and updateVideoPlaceholder fills it.
        defaultImage = (AsyncImageView) View.inflate(this, R.layout.detail_default_imageview, null);

        // headerView is first held inside videoContainer, the first list header, and onScroll
        // later moves it between there and fixedHeader.
        headerView = new DetailHeaderView(this);
        videoContainer = new DetailVideoContainer(this, placeholderColor);
        videoContainer.setVideoContainerListener(this);
        videoContainer.addView(headerView);

        // The second header holds the poster's photo, name, gender icon, follow button and the
        // load-more comments row; it is the list's second header row.
        View headerView2 = View
            .inflate(this, R.layout.detail_header_view2, null);
        headerView2.findViewById(R.id.detail_header_user_header_container).setOnClickListener(this);

        userPhoto = (SimpleDraweeViewWrapper) headerView2.findViewById(R.id.detail_header_user_photo);
        userNameView = (TextView) headerView2.findViewById(R.id.detail_header_user_name);
        genderIcon = (ImageView) headerView2.findViewById(R.id.detail_header_gender);
        favorButton = (TextView) headerView2.findViewById(R.id.detail_header_favor);

        commentContainer = (RelativeLayout) headerView2.findViewById(
            R.id.detail_header_comment_container);
        loadMoreIcon = (ImageView) headerView2.findViewById(R.id.detail_header_load_more_icon);
        loadMoreProgress = (ProgressBar) headerView2.findViewById(
            R.id.detail_header_load_more_progress_bar);
        loadCommentText = (TextView) headerView2.findViewById(R.id.detail_header_load_comment);
        commentDividerLine = headerView2.findViewById(R.id.detail_header_divider_line2);
        commentContainer.setOnClickListener(this);
        favorButton.setOnClickListener(this);
        this.headerView2 = (RelativeLayout) headerView2;
        // Header rows must be added before setAdapter; with these two, list position 2 is adapter
        // row 0, which onItemClick relies on.
        listView.addHeaderView(videoContainer);
        listView.addHeaderView(this.headerView2);
        commentAdapter = new DetailCommentAdapter(this);
        listView.setAdapter(commentAdapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        this.listView = listView;
        // The fragment sends send-button clicks back into onClick, keyboard changes into
        // onKeyboardHeightChanged and onKeyboardHidden, and editor actions into
        // DetailEditorActionListener.
        inputFragment = new MsgInputFragment();
        inputFragment.sendClickListener = this;
        inputFragment.keyboardStatusListener = this;
        inputFragment.editorActionListener = new DetailEditorActionListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.input_view_container, inputFragment).commit();
        inputShadow = (FrameLayout) findViewById(R.id.detail_activity_input_shadow);
        inputShadow.setOnTouchListener(new DetailTouchListener(this));

        // Sizes the image container, MP4 view, WebP view and then the video container itself to
        // the screen width and the computed videoHeight.
        resizeMediaViews();
        resizeVideoContainer();

        // 变化的数据
        String name = userName;
        ShineUIHelper$Gender.parse(userGender);
        setUserName(name);
        userPhoto.setImageURL(userIcon);
        headerView.setUserDescription(description);
        headerView.setDistance(distance);
        headerView.setTime(NormalTools.formatRelativeTimeString(time));
        headerView.setLiked(isLiked);
        headerView.setLikeCount(MainUtils.parseInt(likeCount));
        headerView.setResId(resourceId);
        headerView.setFrom(from);
        headerView.refreshLikeState();
        updateVideoPlaceholder();
        videoContainer.setMediaUrls(firstFrameUrl, webpUrl, videoUrl, resourceId);
        videoContainer.loadWebp();
        videoContainer.retryMp4Download();
        // An empty resource id closes the screen; otherwise the detail is requested keyed by
        // requestTime, or a network-error toast is shown when offline and no request is made.
        if (TextUtils.isEmpty(resourceId)) {
            finish();
        } else if (NetworkUtil.isNetworkAvailable(this)) {
            DetailRequest.getDetail(requestTime, resourceId);
        } else {
            showToast(R.string.message_for_network_error);
        }
        // Reports the page view and prepares the time-consumption record with the poster's id and
        // the resource id, which onPause later reports.
        DetailInfoC.reportPageShow(fromPage, fromPageTag);
        timeConsume = new DetailTimeConsume();
        timeConsume.put("refer", openId);
        timeConsume.put("contentid", resourceId);
        // 1 marks the current user's own resource, 2 any other.
        relationType = DetailHelper.isOwnOpenId(openId) ? (byte) 1 : (byte) 2;
    }

    /**
     * Handles the detail reply: it overwrites the fields that came from the Intent with server
     * values, reloads the media, reconciles the like state, rebuilds the follow button and loads
     * the first page of comments.
     */
    public void onEventMainThread(DetailResultEvent event) {
        // Replies that carry a different requestTime belong to another detail screen and are
        // ignored.
        if (event.requestTime == requestTime) {
            // The keyboard opens only once, on the first matching reply, because the flag is
            // cleared right after.
            if (showKeyboardOnOpen) {
                showInput();
                showKeyboardOnOpen = false;
            }
            DetailBean detailBean = event.bean;
            // relation and gender are taken from any reply that has info, before the position
            // check, so the follow and reporting code can use them even on error replies.
            if (detailBean != null && detailBean.data != null && detailBean.data.info != null) {
                relation = detailBean.data.info.relation;
                gender = detailBean.data.info.gender;
            }
            // Position 0 is handled as success, -6 shows the deleted-resource toast and closes the
            // screen, and any other value shows the request-failed toast.
            if (event.position == 0) {
                if (detailBean != null) {
                    if (detailBean != null && detailBean.data != null) {
                        detailInfo = detailBean.data.info;
                        if (detailInfo != null) {
                            resourceId = detailInfo.resid;
                            openId = detailInfo.openid;
                            videoUrl = detailInfo.pic_url;
                            webpUrl = detailInfo.webp_animation;
                            firstFrameUrl = detailInfo.static_pic_url;
                            shareAvailable = detailInfo.shareAvailable;
                            videoContainer.setMediaUrls(firstFrameUrl, webpUrl, videoUrl, resourceId);
                            videoContainer.loadWebp();
                            videoContainer.retryMp4Download();
                            // The server size is kept at no less than 3 by 4, so a missing or zero
                            // size cannot divide by zero when the views are resized below.
                            webpWidth = Math.max(MainUtils.parseInt(detailInfo.pic_w), 3);
                            webpHeight = Math.max(MainUtils.parseInt(detailInfo.pic_h), 4);
                            DetailHeaderView headerView = this.headerView;
                            String gcnt = detailInfo.gcnt;
                            String status = detailInfo.status;
                            // If headerView has a pending like change, its local liked flag wins
                            // and the server count is adjusted to match: server status "1" with
                            // liked false gives gcnt - 1 (for example "10" becomes 9), status
                            // other than "1" with liked true gives gcnt + 1; otherwise both come
                            // straight from the server.
                            if (headerView.pendingUpdate) {
                                if (headerView.liked) {
                                    if ("1".equals(status)) {
                                        headerView.likeCount = MainUtils.parseInt(gcnt);
                                    } else {
                                        headerView.likeCount = MainUtils.parseInt(gcnt) + 1;
                                    }
                                } else {
                                    if ("1".equals(status)) {
                                        headerView.likeCount = MainUtils.parseInt(gcnt) - 1;
                                    } else {
                                        headerView.likeCount = MainUtils.parseInt(gcnt);
                                    }
                                }
                            } else {
                                headerView.likeCount = MainUtils.parseInt(gcnt);
                                headerView.liked = "1".equals(status);
                            }

                            // The photo is reloaded only when the icon URL changed or none was
                            // known, which avoids reloading the same image.
                            if (TextUtils.isEmpty(userIcon) || !userIcon.equals(detailInfo.icon)) {
                                userIcon = detailInfo.icon;
                                userPhoto.setImageURL(userIcon);
                            }
                            userName = detailInfo.us;
                            userGender = detailInfo.gender;
                            String name = userName;
                            ShineUIHelper$Gender.parse(userGender);
                            setUserName(name);
                            description = detailInfo.desc;
                            this.headerView.setUserDescription(description);
                            time = detailInfo.st;
                            this.headerView.setTime(NormalTools.formatRelativeTimeString(time));
                            this.headerView.refreshLikeState();
                            // Distance is measured from the user's location to the resource's lat
                            // and log and formatted together with the city; an empty result shows
                            // the no-location text.
                            userLocation = LocateManager.getInstance().getUserLocation();
                            LocateManager.getInstance();
                            this.distance = MainUtils.formatDistanceOrAddress(
                                LocateManager.distance(userLocation.latitude, userLocation.longitude,
                                    MainUtils.parseDouble(detailInfo.lat), MainUtils.parseDouble(detailInfo.log)),
                                detailInfo.city);
                            if (TextUtils.isEmpty(this.distance)) {
                                this.distance = getString(R.string.shine_card_no_location_distance); // 显示没有
                            }
                            this.headerView.setDistance(this.distance);
                            resizeMediaViews();
                            resizeVideoContainer();
                            showStatus = detailInfo.show_status;

                            // 被拒绝的资源提示
                            if ("Refuse".equalsIgnoreCase(detailInfo.show_status)) {
                                showToast(R.string.message_for_video_refuse);
                            }

                            String relation = detailInfo.relation;
                            ShineLoginUserInfo shineLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                            // Follow button: hidden when the poster is the logged-in user, styled
                            // by updateFavorButton for a relation LoginDataHelper accepts,
                            // otherwise reset to the plain follow look and possibly given the
                            // guide popup.
                            if (null != shineLoginUserInfo && openId.equals(shineLoginUserInfo.getOpenid())) {
                                // 自己的openid不显示
                                favorButton.setVisibility(View.GONE);
                            } else if (LoginDataHelper.isValidRelation(relation)) {
                                updateFavorButton(detailInfo.relation);
                            } else {
                                favorButton.setText(R.string.detail_favor);
                                favorButton.setTextColor(getResources().getColor(R.color.detail_favor));
                                favorButton.setBackgroundResource(R.drawable.main_following_add_favor_btn_normal);
                                favorButton.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.icon_detail_favor_add, 0, 0, 0);
                                favorButton.setPadding(DimenUtils.dipToPx(this, 14), 0, DimenUtils.dipToPx(this, 14), 0);
                                favorButton.setVisibility(View.VISIBLE);
                                // The guide is created once and reused; it is posted only when its
                                // favorGuideEnabled flag is false, styled by the poster's gender.
                                if (null == favorBtnGuide) {
                                    favorBtnGuide = new ShineFavorBtnGuide();
                                }
                                if (!favorBtnGuide.favorGuideEnabled) {
                                    favorBtnGuide.styleType = ShineUIHelper$Gender.parse(userGender);
                                    favorButton.post(new FavorBtnGuideRunnable(this));
                                }
                            }
                            updateVideoPlaceholder();
                            // Now that shareAvailable is known, the share icon switches between
                            // its enabled and greyed image.
                            shareFacebookIcon.setImageResource(isShareEnabled()
                                ? R.drawable.user_center_titlebar_icon_share
                                : R.drawable.user_center_titlebar_icon_share_disable);
                        }
                        // The total count is taken from info.ccnt only when the reply holds
                        // comments; with no comments the count is set to 0, which hides the
                        // load-more row through hasMoreComments.
                        if (detailBean != null && detailBean.data != null && detailBean.data.comment != null
                            && !detailBean.data.comment.isEmpty()) {
                            commentAdapter.addComments(detailBean.data.comment);
                            commentCount = ShineUIHelper$Digital.parseInt(detailBean.data.info.ccnt);
                            headerView.setComment(commentCount);
                            updateLoadMoreVisibility();
                        } else {
                            commentCount = 0;
                            headerView.setComment(0);
                        }
                    }
                } else {
                    showToast(R.string.message_for_request_failed);
                }
            } else if (-6 == event.position) {
                showToast(R.string.message_for_resource_deleted);
                finish();
            } else {
                showToast(R.string.message_for_request_failed);
            }

            // Reported for every matching reply, including failures, using the gender from the
            // reply when it had one.
            ShineInfocReporter.reportFavorButtonStatic((byte) 0, (byte) 1,
                MainUtils.parseByte(gender), ShineUIHelper.getGender(), openId);
        }
    }

    /**
     * Handles the result of a comment sent by sendComment; event.position is the index assigned
     * there, and the row's status becomes 1 on failure or 2 on success.
     */
    public void onEventMainThread(PubCommentResultEvent event) {
        if (event.requestTime == requestTime) {
            PubCommentBean pubCommentBean = event.bean;
            if (pubCommentBean == null) {
                // A null body with status -10006 shows the blocked-account toast; every null body
                // marks the row failed.
                if (event.status == -10006) {
                    Toast.makeText(this, R.string.account_block_msg, Toast.LENGTH_SHORT).show();
                }
                commentAdapter.updateCommentStatus(event.position, 1);
            } else {
                int code = MainUtils.parseInt(pubCommentBean.code);
                if (code == 0) {
                    commentAdapter.updateCommentStatus(event.position, 2);
                    EventBus.getDefault().post(
                        new SendCommentEvent(resourceId, from));
                    DetailCommentAdapter adapter = commentAdapter;
                    // event.position counts all the resource's comments and the loaded rows are
                    // the last of them, so the row is found by taking off those not loaded.
                    int pos = event.position - (commentCount - adapter.comments.size());
                    String cid = event.bean.data.cid;
                    // With 25 total comments, 10 loaded rows and event.position 22, pos is 22 -
                    // (25 - 10) = 7; the bounds check skips the cid when loaded rows changed
                    // meanwhile.
                    if (pos >= 0 && adapter.comments.size() > pos) {
                        adapter.comments.get(pos).cid = cid;
                    }
                } else {
                    // The codes -60001, -60002 and -60003 each show their own block message with
                    // the poster's name; any non-zero code marks the row failed.
                    if (-60001 == code) {
                        Toast.makeText(this, getResources().getString(R.string.private_been_blocked_by_other_tip)
                            + " " + userName, Toast.LENGTH_SHORT).show();
                    } else if (-60002 == code) {
                        Toast.makeText(this, getResources().getString(R.string.private_block_other_tip) + " "
                            + userName, Toast.LENGTH_SHORT).show();
                    } else if (-60003 == code) {
                        Toast.makeText(this, getResources().getString(R.string.you_and) + userName + " "
                            + getResources().getString(R.string.private_block_each_other_tip), Toast.LENGTH_SHORT).show();
                    }
                    commentAdapter.updateCommentStatus(event.position, 1);
                }
            }
            // Called on every path so the row's new status is drawn.
            commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the next page of older comments requested from the load-more row, then clears
     * loadingComments so another page can be asked for.
     */
    public void onEventMainThread(GetCommentResultEvent event) {
        if (event.requestTime == requestTime) {
            loadMoreProgress.setVisibility(View.GONE);
            GetCommentBean getCommentBean = event.bean;
            if (getCommentBean == null) {
                showToast(R.string.message_for_request_failed);
            } else {
                // A null body keeps the rows as they were, and the load-more row is re-evaluated
                // in both cases.
                commentAdapter.addComments(getCommentBean.data);
            }
            updateLoadMoreVisibility();
            loadingComments = false;
        }
    }

    /**
     * On a successful delete it tells the main cache, sets result code 17476 with the resource id,
     * posts DeleteResourceEvent with from, and goes back.
     */
    public void onEventMainThread(DeleteResultEvent event) {
        if (event.requestTime == requestTime) {
            if (event.bean == null) {
                showToast(R.string.message_for_delete_failed);
            } else {
                showToast(R.string.message_for_delete_successfully);
                MainDataCacheMgr.getInstance().postMessage((byte) 2, (byte) 7, resourceId);
                Intent intent = new Intent();
                intent.putExtra("result_extra_resid", resourceId);
                setResult(17476, intent);
                EventBus.getDefault().post(
                    new DeleteResourceEvent(resourceId, from));
                onBackPressed();
            }
        }
    }

    /**
     * Only shows a toast for the report result; no other state changes.
     */
    public void onEventMainThread(ReportResultEvent event) {
        if (event.requestTime == requestTime) {
            if (event.bean == null) {
                showToast(R.string.message_for_report_failed);
            } else {
                showToast(R.string.message_for_report_successfully);
            }
        }
    }

    /**
     * 是否需要加载更多
     *
     * @return boolean
     */
    private boolean hasMoreComments() {
        // Loaded rows are compared with the server total; for example 10 rows and a total of 25
        // means more can be loaded.
        return commentAdapter.getCount() < commentCount;
    }

    /**
     * 设置评论数量
     *
     * @param commentCount 评论数量
     */
    public final void setCommentCount(int commentCount) {
        // Updates the field and the header's count label together, so callers keep them in step.
        this.commentCount = commentCount;
        headerView.setComment(commentCount);
    }

    ListView listView;

    /**
     * 以一个轻微的触碰通知列表自动定位
     *
     * @param offset int
     */
    private void scrollListBy(int offset) {
        // The one-pixel scroll nudges the list before DetailScrollRunnable applies the real offset
        // on the main thread.
        listView.scrollBy(0, -1);
        MainThreadHandler.post(new DetailScrollRunnable(this, offset));
    }

    /**
     * 判断分享是否可用,分享图标是否变灰
     */
    private boolean isShareEnabled() {
        // 自己的资源或服务端允许分享时可分享
        return DetailHelper.isOwnOpenId(openId) || "0".equalsIgnoreCase(shareAvailable);
    }

    /**
     * 完成follow people请求后回调
     *
     * @param event ShineFollowPeopleEvent
     */
    public void onEventMainThread(ShineFollowPeopleEvent event) {
        // Only results for this page's user are handled.
        if (!TextUtils.equals(openId, event.openId)) {
            return;
        }
        // The guide popup is closed and the loading indicator hidden before the result is shown.
        if (null != favorBtnGuide && favorBtnGuide.isPopupShowing()) {
            favorBtnGuide.dismissPopup();
        }
        hideLoading();
        if (event.resultCode == 0) { // 关注成功后按新关系更新按钮
            relation = event.relation;
            updateFavorButton(event.relation);
        } else {
            showToast(R.string.message_for_request_failed);
        }
    }

    /**
     * 更新视频区域的默认背景（占位背景）
     */
    private void updateVideoPlaceholder() {
        // With no first-frame URL only the placeholder color is shown; when the URL equals the one
        // the image already has, nothing is reloaded.
        if (TextUtils.isEmpty(firstFrameUrl)) {
            this.defaultImage.setImageDrawable(new ColorDrawable(placeholderColor));
        } else if (!firstFrameUrl.equals(this.defaultImage.getImageUrl())) {
            AsyncImageView defaultImage = this.defaultImage;
            String url = firstFrameUrl;
            int color = placeholderColor;
            if (!TextUtils.isEmpty(url)) {
                // 先显示占位，再异步加载首帧图
                if (color != 0) {
                    // The placeholder appears at once and the first frame replaces it when
                    // ImageLoader calls back; a zero color uses the default bitmap instead.
                    defaultImage.setImageDrawable(new ColorDrawable(color));
                } else {
                    defaultImage.setImageResource(R.drawable.default_bmp);
                }
                // Setting imageUrl here is what lets the equality check above skip the same URL
                // next time.
                defaultImage.imageUrl = url;
                KLoadContext<Bitmap> loadContext = new KLoadContext<>(url);
                ImageLoader.getInstance(defaultImage.getContext()).load(loadContext,
                    new AsyncImageView.ImageLoadCallback(defaultImage, url));
            }
        }
    }

    /**
     * 设置视图宽高
     *
     * @param view 视图
     */
    private void resizeForVideo(View view) {
        // Only views whose height differs from videoHeight get new layout params, so repeated
        // calls after a detail reply cost nothing when the size is unchanged.
        if (view != null && view.getHeight() != videoHeight) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = videoHeight;
            view.setLayoutParams(layoutParams);
            new StringBuilder().append("resizeForVideo: width = ").append(view.getWidth())
                .append("; height = ").append(view.getHeight());
        }
    }

    /**
     * 重新设置媒体控件
     */
    private void resizeMediaViews() {
        // Each of the three media views gets the full screen width and videoHeight.
        resizeForVideo(headerView.getImageContainer());
        resizeForVideo(videoContainer.getMp4View());
        resizeForVideo(videoContainer.getWebpView());
    }

    /**
     * 设置视频容器控件
     */
    private void resizeVideoContainer() {
        resizeForVideo(videoContainer);
    }

    /**
     * 更新加载更多可见性
     */
    private void updateLoadMoreVisibility() {
        // The load-more row, its icon, text and divider are shown or hidden together, based on
        // hasMoreComments.
        if (hasMoreComments()) {
            commentContainer.setVisibility(View.VISIBLE);
            loadMoreIcon.setVisibility(View.VISIBLE);
            loadCommentText.setVisibility(View.VISIBLE);
            commentDividerLine.setVisibility(View.VISIBLE);
        } else {
            commentContainer.setVisibility(View.GONE);
            loadMoreIcon.setVisibility(View.GONE);
            loadCommentText.setVisibility(View.GONE);
            commentDividerLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the send button reaches this method through
        // inputFragment.sendClickListener.
        switch (view.getId()) {
            case R.id.detail_activity_back_container:
                hideInput();
                finish();
                break;
            case R.id.detail_header_comment_container:
                // Requests are not stacked: a load runs only when none is in flight, at least one
                // row is loaded and more remain; adapter row 0's st and cid are sent as the paging
                // anchor.
                if (!loadingComments && commentAdapter != null && commentAdapter.getCount() > 0 && hasMoreComments()) {
                    DetailBean$Data$Comment comment = (DetailBean$Data$Comment) commentAdapter.getItem(0);
                    CommentRequest.getComments(requestTime, resourceId, comment.st, comment.cid);
                    loadingComments = true;
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    loadMoreIcon.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.detail_header_user_header_container:
                DetailInfoC.reportHeaderIconClick(1);
                UserCenterAct.startWithRef(this, openId, (byte) 3);
                break;
            case R.id.detail_header_favor: {
                // The button's label works as its state: the follow label starts a follow request,
                // the chat label opens chat, and any other label does nothing.
                if (getResources().getString(R.string.detail_favor).equals(
                    favorButton.getText().toString())) {
                    String targetOpenId = openId;
                    showDefaultLoading();
                    FavorScene favorScene = new FavorScene((byte) 6);
                    favorScene.setRefer(targetOpenId);
                    favorScene.setRelation(ReportSceneDefine$Relation.toRelation(relation));
                    favorScene.setCpack("");
                    favorScene.report();
                    DetailInfoC.reportFavorClick();
                    // 发送关注请求
                    PersonalDetailDataManager manager = PersonalDetailDataManager.getInstance();
                    DetailFollowRequestListener followListener = new DetailFollowRequestListener(this);
                    // InterfaceType values are used minus one as the index into interfaceUrls; the
                    // reply comes back through FollowResultListener and then
                    // ShineFollowPeopleEvent.
                    HttpMsg msg = new RequestFollowPeople(
                        manager.interfaceUrls[PersonalDetailDataManager.InterfaceType.FOLLOW_PEOPLE - 1],
                        targetOpenId, "");
                    msg.listener = new PersonalDetailDataManager.FollowResultListener(manager, targetOpenId,
                        followListener);
                    manager.httpClient.enqueue(msg);
                    ShineInfocReporter.reportFavorButtonStatic((byte) 1, (byte) 1, MainUtils.parseByte(gender),
                        ShineUIHelper.getGender(), openId);
                } else if (getResources().getString(R.string.chat).equals(
                    favorButton.getText().toString())) {
                    // Chat opens only when relation is "50008"; for any other relation a toast is
                    // shown and the handler returns.
                    if (!"50008".equals(relation)) {
                        showToast(R.string.toast_other_has_not_favor_you);
                        return;
                    }
                    ChatActivity
                        .startChat(this, openId, userIcon, userName, userGender, "4");
                }
                break;
            }
            case R.id.detail_activity_right_container1:
                // 分享
                shareDetail();
                break;
            case R.id.detail_activity_video_button: {
                // The new mute state is the opposite of the container's current one, and the
                // button image is set to match it.
                boolean disableAudio = !videoContainer.audioDisabled;
                // 设置声音按钮图片
                videoButton.setImageResource(disableAudio ? R.drawable.user_center_titlebar_icon_sound_off
                    : R.drawable.user_center_titlebar_icon_sound_on);
                videoContainer.setAudioDisable(disableAudio);
                break;
            }
            case R.id.detail_activity_right_container2: {
                // 弹出更多菜单
                DetailMenu detailMenu = menu;
                // The popup is built only while the activity isn't finishing and has an anchor,
                // using the own-video or other-video menu chosen from isSelf.
                if (detailMenu.anchorView != null && !detailMenu.activity.isFinishing()) {
                    PopupMenu popupMenu = new PopupMenu(detailMenu.activity, detailMenu.anchorView);
                    if (detailMenu.isSelf) {
                        popupMenu.getMenuInflater().inflate(R.menu.detail_menu_my_video, popupMenu.getMenu());
                    } else {
                        popupMenu.getMenuInflater().inflate(R.menu.detail_menu_other_video, popupMenu.getMenu());
                    }
                    popupMenu.setOnMenuItemClickListener(detailMenu);
                    popupMenu.show();
                }
                break;
            }
            // Sends the comment and then closes the input panel.
            case R.id.send_button:
                DetailInfoC.reportReplayClick();
                sendComment();
                hideInput();
                break;
            default:
                break;
        }
    }

    /**
     * The sound button container is shown once the video finishes.
     */
    @Override
    public final void onVideoFinished() {
        // 显示声音按钮
        rightContainer0.setVisibility(View.VISIBLE);
    }

    /**
     * 分享资源
     */
    final void shareDetail() {
        // When sharing is allowed, the share report is reset and filled before ShareActivity
        // starts; otherwise a permission hint is shown.
        if (isShareEnabled()) {
            // 重置 SnsShareReport 对象
            SnsShareReport.reset();
            SnsShareReport.setOp((byte) 2);
            SnsShareReport.setContent(DetailHelper.isOwnOpenId(openId) ? (byte) 1 : (byte) 2);
            SnsShareReport.setResId(resourceId);
            SnsShareReport.setTagName(description);
            SnsShareReport.setOpenId(openId);
            String mp4FilePath = videoContainer.getMP4LocalURL();
            // A downloaded MP4 is shared by local path; without one the remote video URL is
            // passed, and the last argument tells ShareActivity that it is remote.
            boolean hasLocalMp4 = !TextUtils.isEmpty(mp4FilePath);
            ShareActivity.start(this, hasLocalMp4 ? mp4FilePath : videoUrl, userName, description,
                DetailHelper.isOwnOpenId(openId), !hasLocalMp4);
        } else {
            ShareTool.showPermissionHint(this);
        }
    }

    /**
     * 根据关系状态 更新关注按钮
     *
     * @param relation 关系状态
     */
    private void updateFavorButton(String relation) {
        // Each relation value gets its own label, colors, background and padding; a value not
        // listed here leaves the button as it was.
        Resources res = getResources();
        // "50008" gives a green chat button and "50001" a grey one; "50003" and "50009" both show
        // the follow label with the add icon.
        if ("50008".equals(relation)) {
            favorButton.setText(R.string.chat);
            favorButton.setTextColor(getResources().getColor(R.color.shine_green));
            favorButton.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(2, res.getColor(R.color.shine_green),
                0, DimenUtils.dipToPx(ShowApplication.getContext(), 3))));
            favorButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            favorButton.setPadding(DimenUtils.dipToPx(this, 14), 0, DimenUtils.dipToPx(this, 14), 0);
            favorButton.setVisibility(View.VISIBLE);
            favorButton.setEnabled(true);
        } else if ("50001".equals(relation)) {
            favorButton.setTextColor(Color.parseColor("#ACACAC"));
            favorButton.setText(R.string.chat);
            favorButton.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(2,
                Color.parseColor("#ACACAC"), 0, DimenUtils.dipToPx(ShowApplication.getContext(),
                3))));
            favorButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            favorButton.setPadding(DimenUtils.dipToPx(this, 14), 0, DimenUtils.dipToPx(this, 14), 0);
            favorButton.setVisibility(View.VISIBLE);
            favorButton.setEnabled(true);
        } else if ("50003".equals(relation)) {
            favorButton.setBackgroundResource(R.drawable.main_following_add_favor_btn_normal);
            favorButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_favor_add, 0, 0, 0);
            favorButton.setPadding(DimenUtils.dipToPx(this, 14), 0, DimenUtils.dipToPx(this, 14), 0);
            favorButton.setEnabled(true);
            favorButton.setTextColor(getResources().getColor(R.color.detail_favor));
            favorButton.setVisibility(View.VISIBLE);
            favorButton.setText(res.getString(R.string.user_center_act_btn_favor));
        } else if ("50009".equals(relation)) {
            favorButton.setBackgroundResource(R.drawable.main_following_add_favor_btn_normal);
            favorButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_favor_add, 0, 0, 0);
            favorButton.setPadding(DimenUtils.dipToPx(this, 14), 0, DimenUtils.dipToPx(this, 14), 0);
            favorButton.setEnabled(true);
            favorButton.setTextColor(getResources().getColor(R.color.detail_favor));
            favorButton.setVisibility(View.VISIBLE);
            favorButton.setText(res.getString(R.string.user_center_act_btn_favor));
        }
    }

    /**
     * 评论发送
     */
    final void sendComment() {
        // Builds a comment from the input, adds it to the list right away, and sends it when
        // online; when offline the row is marked failed at once.
        String text = inputFragment.getInputText();
        if (TextUtils.isEmpty(text)) {
            showToast(R.string.message_for_none_input);
        } else {
            String feed_openid = "";
            String feed_cid = "";
            String feed_us = "";
            // A reply is recognised when the text starts with the reply prefix, has a space after
            // its start and a colon after that space; for "<prefix> Tom: hi" the name is "Tom".
            int index = text.indexOf(" ");
            int index2 = text.indexOf(":");
            // The prefix and name are removed only if a loaded comment has exactly that name;
            // otherwise the whole text is sent as a plain comment.
            if (text.startsWith(getString(R.string.comment_send_reply)) && index > 0 && index2 > index) {
                String editFeedUsStr = text.substring(index + 1, index2);
                if (!TextUtils.isEmpty(editFeedUsStr) && null != commentAdapter && commentAdapter.getCount() > 0) {
                    for (int i = 0; i < commentAdapter.getCount(); i++) {
                        DetailBean$Data$Comment comment = (DetailBean$Data$Comment) commentAdapter.getItem(i);
                        if (editFeedUsStr.equals(comment.us)) {
                            feed_us = comment.us;
                            feed_openid = comment.openid;
                            feed_cid = comment.cid;
                            // 找到被回复的人后才去掉回复前缀
                            text = text.substring(index2 + 1, text.length());
                            text = text.trim();
                            break;
                        }
                    }
                }
            }
            // Checked again because the reply text may be empty once the prefix is removed.
            if (TextUtils.isEmpty(text)) {
                showToast(R.string.message_for_none_input);
            } else {
                String my_icon = "";
                String my_us = "";
                String my_openid = "";
                String my_gender = "";
                // Without a logged-in user the author fields stay empty strings.
                ShineLoginUserInfo shineLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                if (null != shineLoginUserInfo) {
                    my_icon = shineLoginUserInfo.getIcon();
                    my_us = shineLoginUserInfo.getNickname();
                    my_openid = shineLoginUserInfo.getOpenid();
                    my_gender = shineLoginUserInfo.getGender();
                }

                DetailBean$Data$Comment comment = new DetailBean$Data$Comment();
                comment.cn = text;
                comment.openid = my_openid;
                // The timestamp is in seconds: 1700000000123 ms gives "1700000000".
                comment.st = String.valueOf(System.currentTimeMillis() / 1000);
                comment.icon = my_icon == null ? "" : my_icon;
                comment.us = my_us == null ? "" : my_us;
                comment.feed_openid = feed_openid == null ? "" : feed_openid;
                comment.feed_us = feed_us;
                comment.gender = my_gender;

                ArrayList<DetailBean$Data$Comment> addCommentList = new ArrayList<DetailBean$Data$Comment>();
                addCommentList.add(comment);

                // The new row goes after the existing rows, matching the rule that loaded rows are
                // the last of all comments.
                DetailCommentAdapter adapter = commentAdapter;
                if (addCommentList.size() > 0) {
                    adapter.comments.addAll(addCommentList);
                    adapter.notifyDataSetChanged();
                }

                // The count is raised before the position is assigned, so the new comment's index
                // is the old total; with 25 comments it gets position 25.
                commentCount += addCommentList.size();
                headerView.setComment(commentCount);

                DetailMyCommentController.MyComment myComment = new DetailMyCommentController.MyComment();
                myComment.resId = resourceId;
                myComment.feedOpenId = feed_openid;
                myComment.content = text;
                myComment.feedCid = feed_cid;
                myComment.atOpenIds = "";
                myComment.atNames = "";
                myComment.extra = "";
                myComment.icon = my_icon;
                myComment.nickname = my_us;
                myComment.feedNickname = feed_us;
                // This position is passed to pubComment and returned in
                // PubCommentResultEvent.position, which ties the reply to this row.
                myComment.position = commentCount - 1;
                myComment.status = 0;
                commentAdapter.myCommentController.myComments.add(myComment);

                // When online the comment is published keyed by requestTime and a comment scene is
                // reported; when offline the row gets status 1 straight away.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    CommentRequest.pubComment(requestTime, resourceId, feed_openid, text, feed_cid, "", "", "",
                        myComment.position);
                    CommentScene commentScene = new CommentScene((byte) 6);
                    commentScene.setRefer(openId);
                    commentScene.setContentId(resourceId);
                    commentScene.setRelation(ReportSceneDefine$Relation.toRelation(""));
                    commentScene.setContent(text);
                    commentScene.setCpack("");
                    commentScene.report();
                } else {
                    commentAdapter.updateCommentStatus(myComment.position, 1);
                    commentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 评论条目点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Header rows report a negative id, so taps on the video or second header are ignored
        // here.
        if (id >= 0) {
            final DetailBean$Data$Comment comment = (DetailBean$Data$Comment) listView.getItemAtPosition(position);
            // Converts the list position to the comment's index among all comments: the two header
            // rows are taken off and the unloaded comments added; with 25 total, 10 loaded and
            // position 2 the index is 15.
            int count = commentCount - commentAdapter.getCount() + position - 2;
            boolean isMyComment = commentAdapter.myCommentController.isMyComment(count);
            // When isSameOpenId holds for the resource and the comment is neither by the current
            // user nor sent from this screen, a reply-or-delete dialog is shown with
            // DetailCommentAdapter$3 and $4 as its button handlers.
            if (DetailHelper.isSameOpenId(openId) && !DetailHelper.isOwnOpenId(comment.openid)
                && !isMyComment) {
                // 弹出回复/删除菜单
                DetailCommentAdapter adapter = commentAdapter;
                long reqTime = this.requestTime;
                String resId = resourceId;
                View menuView = LayoutInflater.from(adapter.activity).inflate(R.layout.comment_reply_delete_menu, null);
                AlertDialog dialog = new AlertDialog.Builder(adapter.activity).setView(menuView).setCancelable(true)
                    .show();
                menuView.findViewById(R.id.btnReply)
                    .setOnClickListener(new DetailCommentAdapter$3(adapter, dialog, view, position));
                menuView.findViewById(R.id.btnDelete)
                    .setOnClickListener(new DetailCommentAdapter$4(adapter, dialog, comment,
                        position, reqTime, resId));
            } else if (DetailHelper.isSameOpenId(openId) && DetailHelper.isOwnOpenId(comment.openid)
                    && !isMyComment) {
                // The current user's own loaded comments get only a delete dialog, whatever
                // isSameOpenId gives; all other cases start a reply.
                commentAdapter.showDeleteDialog(requestTime, resourceId, comment, position);
            } else if (!DetailHelper.isSameOpenId(openId) && DetailHelper.isOwnOpenId(comment.openid)
                    && !isMyComment) {
                commentAdapter.showDeleteDialog(requestTime, resourceId, comment, position);
            } else {
                startReply(view, position);
            }
        }
    }

    /**
     * 回复评论
     *
     * @param view     点击的view
     * @param position 位置
     */
    public final void startReply(final View view, int position) {
        // Saves where the tapped row sits so the keyboard callback can scroll it above the
        // keyboard; for list top 0, list bottom 1800 and row bottom 1200 the offset is 600.
        DetailBean$Data$Comment comment = (DetailBean$Data$Comment) listView.getItemAtPosition(position);
        replyMode = true;
        replyOffset = listView.getBottom() - view.getBottom() - listView.getTop();
        showInput();
        // The reply prefix is filled in only for someone else's comment; for one's own the input
        // opens empty.
        if (comment != null && !DetailHelper.isOwnOpenId(comment.openid)) {
            inputFragment.setInputText(getString(R.string.comment_reply_hint, comment.us) + " ");
        }
    }

    /**
     * 显示评论输入框
     */
    private void showInput() {
        // Panel state 1 opens the input panel and 0 closes it; both do nothing before
        // inputFragment exists.
        if (inputFragment != null) {
            inputFragment.setPanelState(1);
        }
    }

    /**
     * 隐藏评论输入框
     */
    final void hideInput() {
        if (inputFragment != null) {
            inputFragment.setPanelState(0);
        }
    }

    /**
     * Each resume starts a new timing stretch and resumes the MP4.
     */
    @Override
    public void onResume() {
        super.onResume();
        timeConsume.startTime = SystemClock.uptimeMillis();
        videoContainer.playMp4();
    }

    /**
     * The stretch is paused and reported before the MP4 pauses.
     */
    @Override
    public void onPause() {
        timeConsume.pause();
        timeConsume.report();
        videoContainer.pauseMp4();
        super.onPause();
    }

    /**
     * Closes the guide popup, reports activeTime divided by 1000, the load states, mute state and
     * download time, then releases the MP4 request and unregisters from EventBus.
     */
    @Override
    public void onDestroy() {
        if (null != favorBtnGuide && favorBtnGuide.isPopupShowing()) {
            favorBtnGuide.dismissPopup();
        }
        DetailInfoC.reportStaticStats(String.valueOf(activeTime / 1000)
,
            videoContainer.getMp4LoadState(), videoContainer.getWebpLoadState(),
            videoContainer.audioDisabled ? "4" : "1", videoContainer.getMP4DownloadMillis());
        videoContainer.releaseMp4Request();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back closes the guide popup first, then the emoji panel, and only when neither was open does
     * it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (null != favorBtnGuide && favorBtnGuide.isPopupShowing()) {
            favorBtnGuide.dismissPopup();
        } else if (!inputFragment.hideEmojiPanel()) {
            super.onBackPressed();
        }
    }

    /**
     * Moves headerView between the video header row and the fixed area as the list scrolls, and
     * sets the volume from how much of the video still shows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int appBarBottom = fixedHeader.getBottom();
        int videoBottom = videoContainer.getBottom();
        // The header goes back into the video row when the fixed area's bottom is above the
        // video's bottom while the first row shows, or when the fixed area has no height; then the
        // MP4 resumes.
        if ((appBarBottom < videoBottom && firstVisibleItem == 0) || appBarBottom <= 0) {
            if (headerDetached) {
                headerDetached = false;
                fixedHeader.removeView(headerView);
                headerView.videoBackground.removeView(defaultImage);
                videoContainer.addView(headerView);
                headerView.scrollTo(0, 0);
                videoContainer.playMp4();
                headerView.hideCenterLikeHint();
            }
        } else if (!headerDetached) {
            // Otherwise it is detached once: it keeps its size, is pinned to the bottom of
            // fixedHeader, gets defaultImage behind it, and the MP4 is paused.
            headerDetached = true;
            FrameLayout.LayoutParams backgroundLayoutParams = new FrameLayout.LayoutParams(
                headerView.getWidth(), headerView.getHeight());
            backgroundLayoutParams.gravity = Gravity.BOTTOM;
            videoContainer.removeView(headerView);
            // defaultImage sits in the header's background while detached and is taken out again
            // when the header returns.
            headerView.videoBackground.addView(defaultImage, backgroundLayoutParams);
            fixedHeader.addView(headerView, backgroundLayoutParams);
            videoContainer.pauseMp4();
            headerView.hideCenterLikeHint();
        }
        // Once half the video is scrolled away the volume is 0; with a 1440-pixel container a
        // bottom at 720 or less mutes it, and above that it plays at 0.5.
        if (videoBottom <= videoContainer.getHeight() / 2) {
            videoContainer.setVolume(0f, 0f);
        } else {
            videoContainer.setVolume(0.5f, 0.5f);
        }
    }

    /**
     * Nothing depends on scroll state changes.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * In reply mode the list scrolls by minus the row offset plus the keyboard height, for example
     * -(600 + 800) = -1400; otherwise the offset is Integer.MAX_VALUE >> 1, which is 1073741823.
     */
    @Override
    public final void onKeyboardHeightChanged(final int height) {
        if (replyMode) {
            scrollListBy(-(replyOffset + height));
        } else {
            scrollListBy(Integer.MAX_VALUE >> 1);
        }
        inputShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Reply mode ends when the keyboard hides, and the list gets the same large offset used
     * outside reply mode.
     */
    @Override
    public final void onKeyboardHidden() {
        if (replyMode) {
            replyMode = false;
            replyOffset = 0;
        }
        scrollListBy(Integer.MAX_VALUE >> 1);
        inputShadow.setVisibility(View.GONE);
    }

    /**
     * 设置用户名字，去除性别图标
     *
     * @param userName String
     */
    private void setUserName(String userName) {
        // An empty or null name is shown as an empty string; the gender icon is hidden in every
        // case.
        if (TextUtils.isEmpty(userName)) {
            userNameView.setText("");
        } else {
            userNameView.setText(userName);
        }
        // 去除性别图
        genderIcon.setVisibility(View.GONE);
    }

    /**
     * 点击设置为封面事件回调
     *
     * @param event ShineUpdateUserCoverEvent
     */
    public void onEventMainThread(ShineUpdateUserCoverEvent event) {
        // On success it posts the new cover URLs and ModifyCoverEvent before the toast; a null
        // event or a non-zero result shows the failure toast.
        if (null != event && 0 == event.resultCode) {
            MainPersonalEventUpdateCover updateCoverEvent = new MainPersonalEventUpdateCover();
            updateCoverEvent.staticPicUrl = firstFrameUrl;
            updateCoverEvent.picUrl = webpUrl;
            EventBus.getDefault().post(updateCoverEvent);
            EventBus.getDefault().post(new ModifyCoverEvent());
            CustomToast.showResourceText(this, R.string.set_shine_ok);
        } else {
            CustomToast.showResourceText(this, R.string.set_shine_fail);
        }
    }

    /**
     * 点击设置为封面失败事件回调
     *
     * @param event ShinePersonGetUserInterestTagsErrorEvent
     */
    public void onEventMainThread(ShinePersonGetUserInterestTagsErrorEvent event) {
        // This event type is taken as a failed cover change and only shows the failure toast.
        CustomToast.showResourceText(this, R.string.set_shine_fail);
    }
}
