/*
 * Drives the personal-center screen, drawing avatar, cover, counts, description, city, badges and
 * interest tags from one UserCenterInfo held in userCenterInfo. onViewCreated finds the views,
 * wires listeners, draws the cached info from PersonalCenterHelper and asks LoginService for fresh
 * info. The ShineGetUserCenterInfoEvent handler stores that result and redraws through
 * refreshUserInfo, and several other event handlers trigger the same fetch. Results from the
 * settings, cover-choice and tag screens arrive in onActivityResult, which edits userCenterInfo in
 * place, hands it back to PersonalCenterHelper and redraws the affected views. The tagsChanged
 * flag controls when refreshUserInfo also rebuilds the tag layout.
 */
package com.cm.show.pages.personal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.common.DimenUtils;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.pages.main.event.DeleteResourceEvent;
import com.cm.show.pages.main.event.NewChatEvent;
import com.cm.show.pages.main.event.ReceiveMsg;
import com.cm.show.pages.main.event.WebpUploadOK;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.message.activity.SessionActivity;
import com.cm.show.pages.personal.BigIconActivity;
import com.cm.show.pages.personal.BigIconActivity$Params;
import com.cm.show.pages.personal.NotificationActivity;
import com.cm.show.pages.personal.PersonalCenterHelper;
import com.cm.show.pages.personal.PersonalVideoActivity;
import com.cm.show.pages.personal.PersonalVideoChooseActivity;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter$OnClickAddTagListener;
import com.cm.show.pages.personal.event.ModifyCoverEvent;
import com.cm.show.pages.personal.event.ShineGetUserCenterInfoEvent;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.pages.personal.utils.PersonalCenterInfoC;
import com.cm.show.pages.personal.view.PersonalCenterScrollView;
import com.cm.show.pages.personal.view.PersonalCenterScrollView$OnScrollListener;
import com.cm.show.pages.personal.view.PersonalCenterStickyTitleBar;
import com.cm.show.pages.setting.SettingActivity;
import com.cm.show.pages.setting.UserEditActivity;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.RoundShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagBean$UserTag;
import com.cm.show.ui.act.usercenter.request.UserDetailInterestTagRequest;
import com.cm.show.ui.act.usertag.UserTagLayout;
import com.cm.show.ui.act.usertag.bean.UserTagBaseBean;
import com.cm.show.ui.act.usertag.bean.UserTagBeanFactory;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view click that does not need special handling goes to onClick below. Helper listener
 * classes receive this fragment and call back into its static and package-level members.
 */
public class PersonalCenterFragment extends PersonalBaseFragment implements View.OnClickListener {
    /**
     * Set to getActivity() in onViewCreated and used for dimensions, inflation and starting
     * activities, so it is the hosting activity from then on.
     */
    Context context;
    /**
     * The one model every render reads. It may be null or have null parts, so each reader checks
     * the chain data, info and cover first.
     */
    private UserCenterInfo userCenterInfo;

    private AsyncCircleImageView headerAvator;
    private TextView headerLikesTv;
    private TextView headerVisitsTv;
    private FrameLayout headerAvatorLayout;
    private TextView emptyVisitorsTv;
    private View addVideoBtn;
    private FrameLayout headerEmptyLayout;
    private ImageView headerEmptySettingsIv;
    private TextView nicknameTv;
    private ImageView genderIv;
    private TextView ageTopTv;
    private TextView myFavorCntTv;
    private TextView favorMeCntTv;
    private TextView myFavorTv;
    private TextView favorMeTv;
    private TextView messageRedTv;
    private TextView notificationRedTv;
    private View basicInfoEditTv;
    private TextView basicInfoCityContent;
    private TextView descContentTv;
    private TextView myShinesNum;
    private TextView myLikesNum;
    private TextView noTagDeclarationTv;

    private UserTagLayout interestContentLayout;
    private View descEditTv;
    private View headerSettingsIv;
    private View headerSettingsContainer;
    private View descAddBtn;
    private LinearLayout descAddLayout;
    private InstrumentedDraweeView webpView;
    private PersonalCenterScrollView scrollView;
    PersonalCenterStickyTitleBar stickyTitleBar;
    private AsyncCircleImageView emptyHeaderAvator;
    private TextView emptyHeaderLikesTv;
    private TextView emptyHeaderVisitsTv;
    private FrameLayout emptyHeaderAvatorLayout;
    private RelativeLayout messageLayout;
    private RelativeLayout notificationLayout;
    private LinearLayout myFavorLayout;
    private LinearLayout favorMeLayout;
    private RelativeLayout myShinesLayout;
    private RelativeLayout likedLayout;
    private FrameLayout redPointLayout;
    /**
     * Computed in onViewCreated as 52dp in pixels.
     */
    int stickyBarHeight;
    /**
     * Computed in onViewCreated as screen width plus 20dp, for example 1080 + 60 = 1140 at 3x
     * density.
     */
    int headerMinHeight;
    private RelativeLayout headerLayout;
    View rootView;
    /**
     * Last tag list shown. refreshTags replaces it from userCenterInfo when data is present and
     * otherwise keeps the previous list.
     */
    List<UserTag> tags;
    PersonalCenterUiHandler receiver;
    /**
     * Screen width divided by 0.75, which gives a 3:4 portrait cover, for example 1080 → 1440
     * pixels.
     */
    private int coverHeight;
    private PersonalCenterTagAdapter tagAdapter;
    private PersonalCenterTagAdapter$OnClickAddTagListener tagAddListener = new PersonalCenterAddTagListener(this);
    /**
     * Starts true so the first refreshUserInfo with data also builds the tag layout.
     * refreshUserInfo clears it after drawing tags.
     */
    private boolean tagsChanged = true;
    private int screenWidth;
    private PersonalCenterScrollView$OnScrollListener scrollListener = new PersonalCenterScrollListener(this);

    /**
     * Turns an interest-tag response into UserTag objects and saves them. It acts only when the
     * bean is valid and its code is exactly "0". A null list is ignored, while an empty list is
     * still saved and so clears the tags. Only name, category and pubtime are copied.
     */
    static void onInterestTagsLoaded(PersonalCenterFragment fragment, UserDetailInterestTagBean bean) {
        if (bean != null && bean.isValid() && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("0")) {
            List<UserDetailInterestTagBean$UserTag> list = bean.getData().getList();
            if (list != null) {
                ArrayList<UserTag> userTags = new ArrayList<>();
                for (UserDetailInterestTagBean$UserTag tag : list) {
                    UserTag userTag = new UserTag();
                    userTag.setName(tag.getName());
                    userTag.setCategory(tag.getCategory());
                    userTag.setPubtime(tag.getPubtime());
                    userTags.add(userTag);
                }
                fragment.saveTags(userTags);
            }
        }
    }

    /**
     * 0 is View.VISIBLE and 8 is View.GONE, so a hidden bar takes no layout space.
     */
    static void setStickyTitleBarVisible(PersonalCenterFragment fragment, boolean visible) {
        if (visible) {
            fragment.stickyTitleBar.setVisibility(0);
        } else {
            fragment.stickyTitleBar.setVisibility(8);
        }
    }

    // Shows the change-cover tip below the settings button until it has been shown once.
    static void showChangeCoverTip(PersonalCenterFragment fragment) {
        // Skipped when the fragment is not visible, which keeps the popup from anchoring to a
        // hidden view.
        if (fragment.isVisible()) {
            // Mode 0 is MODE_PRIVATE. A null preferences object counts as "not shown yet".
            SharedPreferences sharedPreferences = PersonalCenterHelper.getInstance().context
                    .getSharedPreferences("change_cover_tip_config", 0);
            boolean tipShown = sharedPreferences != null && sharedPreferences.getBoolean("change_cover_tip_key", false);
            if (!tipShown) {
                // The flag is recorded before the popup appears, so the tip is not offered again
                // even if it never finishes showing.
                PersonalCenterHelper.getInstance().setChangeCoverTipShown(true);
                View tipView = View.inflate(fragment.context, R.layout.change_cover_tip, null);
                int tipWidth = DimenUtils.dipToPx(fragment.context, 150.0f);
                // The tip is 150dp wide, -2 is WRAP_CONTENT for its height, and true makes the
                // window focusable.
                PopupWindow window = new PopupWindow(tipView, tipWidth, -2, true);
                window.setTouchable(true);
                window.setOutsideTouchable(true);
                // A background drawable is set, even one wrapping a null bitmap. On older Android
                // versions PopupWindow needs one for outside touches to dismiss it.
                window.setBackgroundDrawable(new BitmapDrawable(fragment.context.getResources(), (Bitmap) null));
                // Tapping the tip itself also dismisses the window through this listener.
                tipView.setOnClickListener(new PersonalCenterPopupDismissListener(fragment, window));
                View anchor = fragment.rootView.findViewById(R.id.header_settings_container);
                // The x offset centres the tip under the settings container, for example (120 −
                // 450) / 2 = −165 pixels for a 120px anchor and a 150dp tip at 3x. The −34dp y
                // offset pulls the tip up to overlap the anchor.
                window.showAsDropDown(anchor, (anchor.getWidth() - tipWidth) / 2, DimenUtils.dipToPx(fragment.context, -34.0f));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_* attributes in the XML are
        // not applied. The view is kept in rootView for every later findViewById.
        rootView = inflater.inflate(R.layout.personal_center_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.receiver = new PersonalCenterUiHandler(this, (byte) 0);
        this.context = getActivity();
        this.screenWidth = DimenUtils.getScreenWidth(this.context);
        // Dividing by 1.0f makes the header height equal to the screen width.
        int headerHeight = (int) (this.screenWidth / 1.0f);
        this.coverHeight = (int) (this.screenWidth / 0.75f);
        this.headerMinHeight = headerHeight + DimenUtils.dipToPx(this.context, 20.0f);
        this.stickyBarHeight = DimenUtils.dipToPx(this.context, 52.0f);
        this.headerLayout = (RelativeLayout) this.rootView.findViewById(R.id.header_layout);
        this.webpView = (InstrumentedDraweeView) this.rootView.findViewById(R.id.webpView);
        this.headerSettingsIv = this.rootView.findViewById(R.id.header_settings_iv);
        this.headerAvator = (AsyncCircleImageView) this.rootView.findViewById(R.id.header_avator);
        this.headerLikesTv = (TextView) this.rootView.findViewById(R.id.header_likes_tv);
        this.headerVisitsTv = (TextView) this.rootView.findViewById(R.id.header_visits_tv);
        this.headerAvatorLayout = (FrameLayout) this.rootView.findViewById(R.id.header_avator_layout);
        this.headerSettingsContainer = this.rootView.findViewById(R.id.header_settings_container);
        this.headerSettingsIv.setOnClickListener(this);
        this.headerAvator.setOnClickListener(this);
        this.webpView.setOnClickListener(this);
        this.headerAvatorLayout.setBackgroundDrawable(new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#FFFFFF"))));
        // The cover is forced to full screen width and coverHeight, whatever the layout file
        // declares.
        this.webpView.getLayoutParams().width = this.screenWidth;
        this.webpView.getLayoutParams().height = this.coverHeight;
        this.emptyHeaderAvator = (AsyncCircleImageView) this.rootView.findViewById(R.id.empty_header_avator);
        this.emptyHeaderLikesTv = (TextView) this.rootView.findViewById(R.id.empty_header_likes_tv);
        this.emptyHeaderVisitsTv = (TextView) this.rootView.findViewById(R.id.empty_header_visits_tv);
        this.emptyHeaderAvatorLayout = (FrameLayout) this.rootView.findViewById(R.id.empty_header_avator_layout);
        this.emptyVisitorsTv = (TextView) this.rootView.findViewById(R.id.personal_center_empty_visitors_tv);
        this.addVideoBtn = this.rootView.findViewById(R.id.add_video_btn);
        this.headerEmptyLayout = (FrameLayout) this.rootView.findViewById(R.id.header_empty_layout);
        this.headerEmptySettingsIv = (ImageView) this.rootView.findViewById(R.id.header_empty_settings_iv);
        // Orange rounded-rectangle background built in code. The corner radius and extra size
        // values are converted from dp.
        this.addVideoBtn.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(DimenUtils.dipToPx(this.context, 2.0f), Color.parseColor("#FF7129"), 0, DimenUtils.dipToPx(this.context, 6.0f))));
        this.emptyHeaderAvatorLayout.setBackgroundDrawable(new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#FFFFFF"))));
        // The add-video button has its own debounced listener and does not go through onClick.
        this.addVideoBtn.setOnClickListener(new PersonalCenterDebouncedClickListener(this));
        this.headerEmptySettingsIv.setOnClickListener(this);
        this.emptyHeaderAvator.setOnClickListener(this);
        this.nicknameTv = (TextView) this.rootView.findViewById(R.id.nickname_tv);
        this.genderIv = (ImageView) this.rootView.findViewById(R.id.gender_iv);
        this.ageTopTv = (TextView) this.rootView.findViewById(R.id.age_top_tv);
        this.myFavorCntTv = (TextView) this.rootView.findViewById(R.id.my_favor_cnt_tv);
        this.favorMeCntTv = (TextView) this.rootView.findViewById(R.id.favor_me_cnt_tv);
        this.myFavorTv = (TextView) this.rootView.findViewById(R.id.my_favor_tv);
        this.favorMeTv = (TextView) this.rootView.findViewById(R.id.favor_me_tv);
        this.myFavorLayout = (LinearLayout) this.rootView.findViewById(R.id.my_favor_layout);
        this.favorMeLayout = (LinearLayout) this.rootView.findViewById(R.id.favor_me_layout);
        this.messageLayout = (RelativeLayout) this.rootView.findViewById(R.id.message_layout);
        this.messageRedTv = (TextView) this.rootView.findViewById(R.id.message_red_tv);
        this.notificationLayout = (RelativeLayout) this.rootView.findViewById(R.id.notification_layout);
        this.notificationRedTv = (TextView) this.rootView.findViewById(R.id.norification_red_tv);
        this.basicInfoEditTv = this.rootView.findViewById(R.id.basic_info_edit_tv);
        this.basicInfoCityContent = (TextView) this.rootView.findViewById(R.id.basic_info_city_content);
        this.descAddLayout = (LinearLayout) this.rootView.findViewById(R.id.desc_add_layout);
        this.descContentTv = (TextView) this.rootView.findViewById(R.id.desc_content_tv);
        this.descEditTv = this.rootView.findViewById(R.id.desc_edit_tv);
        this.descAddBtn = this.rootView.findViewById(R.id.desc_add_btn);
        this.myShinesLayout = (RelativeLayout) this.rootView.findViewById(R.id.my_shines_layout);
        this.likedLayout = (RelativeLayout) this.rootView.findViewById(R.id.liked_layout);
        this.noTagDeclarationTv = (TextView) this.rootView.findViewById(R.id.no_tag_declaration_tv);
        this.myShinesNum = (TextView) this.rootView.findViewById(R.id.my_shines_num);
        this.myLikesNum = (TextView) this.rootView.findViewById(R.id.my_likes_num);
        this.stickyTitleBar = (PersonalCenterStickyTitleBar) this.rootView.findViewById(R.id.personal_center_title_bar);
        this.scrollView = (PersonalCenterScrollView) this.rootView.findViewById(R.id.personal_center_scroll_view);
        this.interestContentLayout = (UserTagLayout) this.rootView.findViewById(R.id.interest_content_layout);
        this.interestContentLayout.setHorizontalDivider(DimenUtils.dipToPx(this.context, 6.0f));
        this.interestContentLayout.setVerticalDivider(DimenUtils.dipToPx(this.context, 6.0f));
        this.tagAdapter = new PersonalCenterTagAdapter(getActivity());
        // The add-tag listener is attached before the adapter is installed, so the first layout
        // pass already has it.
        this.tagAdapter.addTagListener = this.tagAddListener;
        this.interestContentLayout.setAdapter(this.tagAdapter);
        this.redPointLayout = (FrameLayout) this.rootView.findViewById(R.id.red_point_fl);
        this.messageLayout.setOnClickListener(this);
        this.notificationLayout.setOnClickListener(this);
        this.descAddLayout.setOnClickListener(this);
        this.basicInfoEditTv.setOnClickListener(this);
        this.myShinesLayout.setOnClickListener(this);
        this.likedLayout.setOnClickListener(this);
        this.descEditTv.setOnClickListener(this);
        this.descAddBtn.setOnClickListener(this);
        this.scrollView.setOnScrollListener(this.scrollListener);
        // Each follow block gets a touch listener paired with its own count and label views,
        // rather than a click listener.
        this.myFavorLayout.setOnTouchListener(new PersonalCenterFollowTouchListener(this, this.myFavorCntTv, this.myFavorTv));
        this.favorMeLayout.setOnTouchListener(new PersonalCenterFollowTouchListener(this, this.favorMeCntTv, this.favorMeTv));
        this.stickyTitleBar.setOnClickComponentListener(new PersonalCenterSettingsClickListener(this));
        // On first creation userCenterInfo has not been assigned yet, so this draws whatever tags
        // holds. A recreated view after onDestroyView reuses the retained model.
        refreshTags();
        // Cached info is drawn at once, and the network fetch started on the next line later
        // replaces it through the ShineGetUserCenterInfoEvent handler.
        this.userCenterInfo = PersonalCenterHelper.getInstance().getUserCenterInfo();
        LoginService.getUserCenterInfo(PersonalCenterHelper.getInstance().context);
        refreshUserInfo();
        // refreshUserInfo clears the flag when data exists. Setting it back to true makes the
        // fetched info rebuild the tags when it arrives.
        this.tagsChanged = true;
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. Both avatars share one case, and both settings icons lead to
        // openSettings.
        switch (v.getId()) {
            case R.id.header_avator:
            case R.id.empty_header_avator:
                // The full-size avatar viewer needs info for its URLs. Without it the click does
                // nothing.
                if (this.userCenterInfo != null && this.userCenterInfo.getData() != null && this.userCenterInfo.getData().getInfo() != null) {
                    UserCenterInfo.Info info = this.userCenterInfo.getData().getInfo();
                    BigIconActivity$Params params = new BigIconActivity$Params();
                    params.smallUrl = info.getIcon();
                    params.bigUrl = info.getBigIcon();
                    params.from = 1;
                    BigIconActivity.start(getActivity(), params);
                }
                break;
            case R.id.header_settings_iv:
                openSettings();
                break;
            case R.id.header_empty_settings_iv:
                openSettings();
                break;
            //我的短片
            case R.id.my_shines_layout:
                // The byte argument picks which list PersonalVideoActivity shows: 1 for this case
                // and 2 for the liked case below.
                PersonalVideoActivity.launch(this.context, (byte) 1);
                break;
            //我的喜欢
            case R.id.liked_layout:
                PersonalVideoActivity.launch(this.context, (byte) 2);
                break;
            //基本信息编辑
            case R.id.basic_info_edit_tv:
                // The string argument picks which part of the profile UserEditActivity edits. The
                // same screen is opened with "desc" for the description.
                UserEditActivity.startForResultFromFragment(this, "age_location");
                break;
            //个性签名
            case R.id.desc_edit_tv:
            case R.id.desc_add_btn:
                UserEditActivity.startForResultFromFragment(this, "desc");
                break;
            //通知
            case R.id.notification_layout:
                // The badge is hidden locally before the page opens. clearPersonRedPoint also
                // clears the person dot in the main navigation.
                notificationRedTv.setVisibility(View.INVISIBLE);
                clearPersonRedPoint();
                openPage(NotificationActivity.class);
                break;

            case R.id.message_layout:
                messageRedTv.setVisibility(View.INVISIBLE);
                clearPersonRedPoint();
                openPage(SessionActivity.class);
                break;

            case R.id.webpView:
                // Passes the current cover URL, or null when there is no cover yet. The chosen
                // cover returns through request code 17185 in onActivityResult.
                String str = (this.userCenterInfo != null && this.userCenterInfo.getData() != null && this.userCenterInfo.getData().getCover() != null) ? this.userCenterInfo.getData().getCover().getPic_url() : null;
                PersonalVideoChooseActivity.launchForResult(this, str);
                break;
            default:
                break;
        }
    }

    /**
     * Starts settings from the activity with request code 34952, the code that onActivityResult
     * handles for profile changes. It does nothing when the activity is gone or finishing.
     */
    final void openSettings() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.startActivityForResult(new Intent(activity, SettingActivity.class), 34952);
        }
    }

    /**
     * Acts only when the host is MainActivity with a live navigation view, and sets its person
     * badge count to 0.
     */
    private void clearPersonRedPoint() {
        if (this.context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) this.context;
            if (!mainActivity.isFinishing() && mainActivity.navigateView != null) {
                mainActivity.navigateView.setRedPerson(0);
            }
        }
    }

    /**
     * Plain explicit intent started from context, which is the hosting activity, so no new-task
     * flag is needed.
     */
    private void openPage(Class uClass) {
        Intent intent = new Intent();
        intent.setClass(this.context, uClass);
        this.context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view with the current message and total unread counts on every
        // resume.
        PersonalCenterInfoC.reportPersonalCenterShow(RedPointHelper.getMsgUnreadCount(), RedPointHelper.getTotalCount());
        // The refreshed flag is cleared before the request, so each refresh triggers only one
        // interest-tag reload. That reload needs the user's openid from info.
        if (UserCenterAct.isRefreshed()) {
            UserCenterAct.clearRefreshed();
            if (!(this.userCenterInfo == null || this.userCenterInfo.getData() == null || this.userCenterInfo.getData().getInfo() == null)) {
                new UserDetailInterestTagRequest(this.userCenterInfo.getData().getInfo().getOpenid()).send(new PersonalCenterRequestCallback(this));
            }
        }
        // The settings red dot is hidden on first launch or when the "share_setting_new" config is
        // false. A missing value defaults to true, which shows the dot.
        if (ShowApplication.getInstance().firstLaunch || !ServiceConfigManager.getInstance().getBoolean("share_setting_new", true)) {
            this.redPointLayout.setVisibility(8);
        } else {
            this.redPointLayout.setVisibility(0);
            // When shown, the dot gets a round background with the same colour for fill and
            // border.
            this.redPointLayout.setBackgroundDrawable(new ShapeDrawable(new RoundShape(DimenUtils.dipToPx(getActivity(), 2.0f), Color.parseColor("#FC4D1E"), Color.parseColor("#FC4D1E"))));
        }
        AppLoggerUtils.getInstance().logPageShow(4);
    }

    /**
     * The adapter outlives the view, so its activity reference and tag list are released here.
     * onViewCreated builds a new adapter anyway.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PersonalCenterTagAdapter adapter = this.tagAdapter;
        adapter.activity = null;
        adapter.tags.clear();
    }

    /**
     * Redraws everything from userCenterInfo and does nothing without data. Info-derived views
     * need info, while counts, badges, tags and cover need only data.
     */
    private void refreshUserInfo() {
        if (this.userCenterInfo != null && this.userCenterInfo.getData() != null) {
            UserCenterInfo.Info info = this.userCenterInfo.getData().getInfo();
            if (info != null) {
                this.stickyTitleBar.setAvator(info.getIcon());
                this.headerAvator.loadImage(info.getIcon(), false);
                this.emptyHeaderAvator.loadImage(info.getIcon(), false);
                this.nicknameTv.setText(info.getNickname());
                updateAddress(info.getAddress());
                updateDesc(info.getDesc());
                ShineUIHelper.getAge(info.getBirthday());
            }
            UserCenterInfo.Data data = this.userCenterInfo.getData();
            // Likes are shown as given, while visits go through formatCount first, both with a
            // label and a separating space.
            setCountText(data.getLikes_count(), this.headerLikesTv, R.string.likes, false);
            setCountText(formatCount(data.getVisits_count()), this.headerVisitsTv, R.string.visits, false);
            String emptyVisitorCount = formatCount(data.getVisits_count());
            String str = getString(R.string.visitor_view_you_hint);
            // The visitor hint is "count + space + text". The span colours only the count's
            // characters, for example "7" in "7 …". Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
            SpannableString spannableString = new SpannableString(emptyVisitorCount + " " + str);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF7129")), 0, emptyVisitorCount.length(), 17);
            this.emptyVisitorsTv.setText(spannableString);
            setCountText(data.getLikes_count(), this.emptyHeaderLikesTv, R.string.likes, false);
            setCountText(formatCount(data.getVisits_count()), this.emptyHeaderVisitsTv, R.string.visits, false);
            // strId 0 adds no label, but with need999Filter false a trailing space is still
            // appended, for example "12 ". A zero count stays visible as "0 ".
            setCountText(data.getFollowing_count(), this.myFavorCntTv, 0, false);
            setCountText(data.getFollower_count(), this.favorMeCntTv, 0, false);
            setBadgeCount(RedPointHelper.getTotalCount(), this.notificationRedTv);
            setBadgeCount(RedPointHelper.getMsgUnreadCount(), this.messageRedTv);
            // With need999Filter true, a zero or unparsable count hides the view as INVISIBLE,
            // which keeps its space.
            setCountText(data.getPic_count(), this.myShinesNum, 0, true);
            setCountText(data.getLiked_count(), this.myLikesNum, 0, true);
            // Tags are rebuilt only when the flag says they changed, then the flag is cleared.
            if (this.tagsChanged) {
                refreshTags();
                this.tagsChanged = false;
            }
            // With no cover URL, the empty header and its settings icon are shown. The main
            // settings container becomes INVISIBLE (4) and not GONE, so its layout space is kept.
            // The early return skips loadCover.
            if (data.getCover() == null || TextUtils.isEmpty(data.getCover().getPic_url())) {
                this.headerEmptyLayout.setVisibility(0);
                this.headerEmptySettingsIv.setVisibility(0);
                this.headerSettingsContainer.setVisibility(4);
                return;
            }
            // With a cover, the reverse set of views is shown before the cover loads.
            this.headerSettingsContainer.setVisibility(0);
            this.headerEmptySettingsIv.setVisibility(8);
            this.headerEmptyLayout.setVisibility(8);
            loadCover(data.getCover().getPic_url(), data.getCover().getStatic_pic_url());
        }
    }

    /**
     * Empty input gives 0 and negative results are clamped to 0. For example "-3" → 0 and "25" →
     * 25.
     */
    private static int parseCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return 0;
        }
        int num = MainUtils.parseInt(count);
        return num < 0 ? 0 : num;
    }

    /**
     * Switches between the add-description prompt and the text plus its edit button. An empty or
     * null description shows the prompt.
     */
    private void updateDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            this.descAddLayout.setVisibility(0);
            this.descEditTv.setVisibility(8);
            this.descContentTv.setVisibility(8);
            return;
        }
        this.descAddLayout.setVisibility(8);
        this.descEditTv.setVisibility(0);
        this.descContentTv.setVisibility(0);
        this.descContentTv.setText(desc);
    }

    private void updateAddress(String address) {
        // The literal string "null" counts as no address. In that case only the colour changes to
        // light gray, and the text view keeps whatever text it already had.
        if (TextUtils.isEmpty(address) || address.equalsIgnoreCase("null")) {
            this.basicInfoCityContent.setTextColor(getResources().getColor(R.color.personal_center_light_gray));
            return;
        }
        this.basicInfoCityContent.setTextColor(getResources().getColor(R.color.personal_center_black));
        this.basicInfoCityContent.setText(address);
    }

    /**
     * Returns whether the count was shown. For example, "5" with strId R.string.likes and
     * need999Filter false gives "5 " plus the likes string, "5" with need999Filter true gives "5",
     * and "0" with need999Filter true hides the view and returns false.
     */
    private boolean setCountText(String count, TextView textView, int strId, boolean need999Filter) {
        boolean z = false;
        StringBuffer stringBuffer = new StringBuffer();
        int num = parseCount(count);
        if (num <= 0 && need999Filter) {
            textView.setVisibility(4);
        } else {
            stringBuffer.append(num);
            if (!need999Filter) {
                stringBuffer.append(" ");
            }
            if (strId > 0) {
                stringBuffer.append(getResources().getString(strId));
            }
            textView.setText(stringBuffer.toString());
            textView.setVisibility(0);
            z = true;
        }
        return z;
    }

    /**
     * A null view returns false. Counts under 100 use the hide-zero path of setCountText, and 100
     * or more show "99+". For example "42" → "42", "0" → hidden, "150" → "99+". The original
     * string is passed on and parsed again there.
     */
    private boolean setBadgeCount(String count, TextView textView) {
        boolean visible = true;
        if (textView == null) {
            return false;
        }
        int num = parseCount(count);
        if (num < 100) {
            visible = setCountText(count, textView, 0, true);
        } else {
            textView.setText("99+");
            textView.setVisibility(0);
        }
        return visible;
    }

    /**
     * Binds the animated cover with its static URL and a perf listener. It then posts a deferred
     * task 200ms later on the cover view's queue. An empty URL leaves the cover untouched.
     */
    private void loadCover(String url, String staticUrl) {
        if (!TextUtils.isEmpty(url)) {
            webpView.bind(url, staticUrl, new PersonalCenterPerfListener(this), true);
            webpView.postDelayed(new PersonalCenterDeferredTask(this), 200L);
        }
    }

    /**
     * A new chat refreshes user info through the network. The result comes back as
     * ShineGetUserCenterInfoEvent.
     */
    public void onEventMainThread(NewChatEvent event) {
        LoginService.getUserCenterInfo(PersonalCenterHelper.getInstance().context);
    }

    /**
     * Only the two badges change, using the latest unread counts from RedPointHelper.
     */
    public void onEventMainThread(ReceiveMsg msg) {
        setBadgeCount(RedPointHelper.getTotalCount(), this.notificationRedTv);
        setBadgeCount(RedPointHelper.getMsgUnreadCount(), this.messageRedTv);
    }

    public void onEventMainThread(ShineGetUserCenterInfoEvent event) {
        if (event == null) {
            return;
        }
        // requestCode 0 means success, and a null payload is then ignored without any message. Any
        // other code shows a short no-network toast (0 is LENGTH_SHORT).
        if (event.requestCode == 0) {
            UserCenterInfo userCenterInfo = event.userCenterInfo;
            if (userCenterInfo != null) {
                // The new info is stored in the helper before this fragment adopts and redraws it,
                // so other readers of the helper see the same data.
                PersonalCenterHelper.getInstance().saveUserInfo(userCenterInfo);
                this.userCenterInfo = userCenterInfo;
                refreshUserInfo();
                return;
            }
            return;
        }
        Toast.makeText(this.context, getResources().getString(R.string.no_network), 0).show();
    }

    public void onEventMainThread(DeleteResourceEvent event) {
        if (event != null) {
            LoginService.getUserCenterInfo(PersonalCenterHelper.getInstance().context);
        }
    }

    public void onEventMainThread(ModifyCoverEvent event) {
        LoginService.getUserCenterInfo(PersonalCenterHelper.getInstance().context);
    }

    public void onEventMainThread(WebpUploadOK event) {
        if (event != null) {
            LoginService.getUserCenterInfo(PersonalCenterHelper.getInstance().context);
        }
    }

    /**
     * Takes tags from userCenterInfo when data exists, builds adapter beans and shows the no-tag
     * note for a null or empty list. setTags must come before notifyDataSetChanged so the layout
     * redraws the new beans.
     */
    private void refreshTags() {
        if (!(this.userCenterInfo == null || this.userCenterInfo.getData() == null)) {
            this.tags = this.userCenterInfo.getData().getTags();
        }
        List<UserTagBaseBean> userTagBeans = UserTagBeanFactory.buildTagList(this.tags);
        if (this.tags == null || this.tags.size() == 0) {
            this.noTagDeclarationTv.setVisibility(0);
        } else {
            this.noTagDeclarationTv.setVisibility(8);
        }
        PersonalCenterTagAdapter personalCenterTagAdapter = this.tagAdapter;
        personalCenterTagAdapter.setTags(userTagBeans);
        this.tagAdapter.notifyDataSetChanged();
    }

    // Shows at least 7 once more than 12 hours have passed since the stored registration time.
    private static String formatCount(String countStr) {
        // For example, with the registration time more than 43,200,000 ms (12 hours) in the past,
        // "3" → "7", "10" → "10" and "-2" → "7". Within 12 hours, "-2" → "0". An unstored time
        // defaults to 0, so the floor of 7 applies.
        int realCount = MainUtils.parseInt(countStr);
        long time = ServiceConfigManager.getInstance().getLong("user_regist_time", 0);
        if (System.currentTimeMillis() - time > 43200000L && realCount < 7) {
            realCount = 7;
        }
        return String.valueOf(realCount < 0 ? 0 : realCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<UserTag> tags;
        String pic_url;
        String static_pic_url;
        UserCenterInfo.Info info;
        // Handles three request codes. Every path falls through to the super call at the end.
        switch (requestCode) {
            case 2339:
                if (4144 == resultCode && data != null) {
                    // The tag screen returns the full tag list under this key when the result code
                    // is 4144. A null list is ignored.
                    tags = (ArrayList) data.getSerializableExtra("resutl_extra_tag_list");
                    if (tags != null) {
                        saveTags(tags);
                        break;
                    }
                }
                break;
            case 17185:
                // -1 is RESULT_OK. A new cover is applied only when pic_url is non-empty and model
                // data exists.
                if (-1 == resultCode && data != null) {
                    pic_url = data.getStringExtra("result_extra_picurl");
                    static_pic_url = data.getStringExtra("result_extra_staticpicurl");
                    if (!(TextUtils.isEmpty(pic_url) || this.userCenterInfo == null || this.userCenterInfo.getData() == null)) {
                        UserCenterInfo.Cover cover = this.userCenterInfo.getData().getCover();
                        // Creates a Cover when the model has none, otherwise updates the existing
                        // one. Both paths leave the same URLs on the model.
                        if (cover == null) {
                            cover = new UserCenterInfo.Cover();
                            cover.setPic_url(pic_url);
                            cover.setStatic_pic_url(static_pic_url);
                            this.userCenterInfo.getData().setCover(cover);
                        } else {
                            cover.setPic_url(pic_url);
                            cover.setStatic_pic_url(static_pic_url);
                        }
                        // The edited model goes back to the helper before the view changes,
                        // keeping both in step.
                        PersonalCenterHelper.getInstance().setUserCenterInfo(this.userCenterInfo);
                        if (!TextUtils.isEmpty(cover.getPic_url())) {
                            // Hides the empty-header placeholder and loads the new cover directly,
                            // without waiting for a server refresh.
                            this.headerEmptyLayout.setVisibility(8);
                            loadCover(pic_url, static_pic_url);
                            break;
                        }
                        this.headerEmptyLayout.setVisibility(0);
                        break;
                    }
                }
                break;
            case 34952:
                // The settings screen returns the edited profile. Each field is overwritten with
                // its returned extra, so an extra absent from the Intent sets that field to null.
                if (resultCode == -1 && data != null) {
                    pic_url = data.getStringExtra("header_icon_key");
                    static_pic_url = data.getStringExtra("header_big_icon_key");
                    String nickname = data.getStringExtra("name_key");
                    String email = data.getStringExtra("email_key");
                    String birthday = data.getStringExtra("birthday_key");
                    String address = data.getStringExtra("address_key");
                    String desc = data.getStringExtra("description_key");
                    String gender = data.getStringExtra("gender_key");
                    if (!(this.userCenterInfo == null || this.userCenterInfo.getData() == null)) {
                        info = this.userCenterInfo.getData().getInfo();
                        // Creates Info when missing, otherwise edits it in place. Either way, the
                        // model ends with the returned values.
                        if (info == null) {
                            info = new UserCenterInfo.Info();
                            info.setIcon(pic_url);
                            info.setBigIcon(static_pic_url);
                            info.setNickname(nickname);
                            info.setBirthday(birthday);
                            info.setAddress(address);
                            info.setDesc(desc);
                            info.setGender(gender);
                            this.userCenterInfo.getData().setInfo(info);
                        } else {
                            info.setIcon(pic_url);
                            info.setBigIcon(static_pic_url);
                            info.setNickname(nickname);
                            info.setBirthday(birthday);
                            info.setAddress(address);
                            info.setDesc(desc);
                            info.setGender(gender);
                        }
                        // After saving, only info-derived views are redrawn: avatars, nickname,
                        // address, description and title bar. Counts and cover stay as they were.
                        PersonalCenterHelper.getInstance().setUserCenterInfo(this.userCenterInfo);
                        this.headerAvator.loadImage(info.getIcon(), false);
                        this.nicknameTv.setText(info.getNickname());
                        ShineUIHelper.getAge(info.getBirthday());
                        updateAddress(info.getAddress());
                        updateDesc(info.getDesc());
                        this.stickyTitleBar.setAvator(info.getIcon());
                        this.emptyHeaderAvator.loadImage(info.getIcon(), false);
                        break;
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves tags into the model and helper and redraws them right away. Without model data the
     * tags are dropped. The flag is set before refreshTags and cleared after it, so a later
     * refreshUserInfo does not rebuild the tags again.
     */
    private void saveTags(ArrayList<UserTag> saveTags) {
        if (!(this.userCenterInfo == null || this.userCenterInfo.getData() == null)) {
            this.userCenterInfo.getData().setTags(saveTags);
            PersonalCenterHelper.getInstance().setUserCenterInfo(this.userCenterInfo);
            this.tagsChanged = true;
            refreshTags();
            this.tagsChanged = false;
        }
    }
}
