/*
 * Builds the top of a user's profile screen: a cover area sized at four thirds of the screen
 * width, an info block with avatar, name, counts and an action button, a list of shared tags, a
 * list of the user's own tags, and a video-count title. The public constructor chains through a
 * byte overload and then a char overload into the one that inflates the layout and wires the child
 * views and click handlers. Most cover setters only delegate to the embedded UserCenterCoverView,
 * while bindCover starts WebP playback once by setting a status bit. The click handlers read the
 * onComponentClickedListener and favor fields at click time, so setTopViewOnComponentClicked and
 * setFavor can be called after construction.
 */
package com.cm.show.ui.act.usercenter.header;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.usertag.UserTagLayout;
import com.cm.show.ui.act.usertag.bean.UserTagNormalBean;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.PerfListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCenterHeaderView extends RelativeLayout {
    public AsyncCircleImageView avatorIv;
    public TextView nameTv;
    public ImageView genderIv;
    public TextView ageTv;
    public TextView locationTv;
    public View btnLayout;
    private ImageView btnIv;
    public TextView descTv;
    public TextView tagGuideTv;
    public UserCenterCoverView coverView;
    private View userInfoLayout;
    /**
     * HeaderButtonClickListener reads this to choose code 6 (true) or code 5 (false); within this
     * class it is set by both setFavor overloads.
     */
    boolean favor;
    public int likesCount;
    public int followersCount;
    private TextView likesTv;
    private TextView followersNumTv;
    public TextView likesStr;
    public TextView followersStr;
    /**
     * Shared with the cover view through setTopViewOnComponentClicked; the avatar, button and
     * tag-guide handlers read it on every click and do nothing while it is null.
     */
    public UserCenterHeaderView$OnComponentClickedListener onComponentClickedListener;
    private View commonTagFrameLayout;
    private UserTagLayout commonTagLayout;
    /**
     * Holds the recent tags that also appear among the normal tags; setCommonTags fills it.
     */
    public UserCenterTagAdpt commonTagAdapter;
    private View tagFrameLayout;
    private UserTagLayout tagLayout;
    /**
     * Holds every normal tag of the user; setTags fills it.
     */
    public UserCenterTagAdpt tagAdapter;
    public boolean selfTagLess;
    private View videoTitleIv;
    private TextView videoTitleTv;

    /**
     * Reached from the public constructor through the byte overload. It inflates
     * user_center_header_view into this layout and looks up the children, so it must finish before
     * any setter touches a child field.
     */
    private UserCenterHeaderView(Context context, char flag) {
        super(context, null, 0);
        this.selfTagLess = true;
        LayoutInflater.from(context).inflate(R.layout.user_center_header_view, this);
        this.coverView = (UserCenterCoverView)this.findViewById(R.id.coverView);
        // The cover height is the screen width times 1.3333334, about four thirds: a screen 1080
        // px wide gives (int)1440.00007, so 1440 px.
        int screenWidth = DimenUtils.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = this.coverView.getLayoutParams();
        layoutParams.height = (int)(screenWidth * 1.3333334f);
        // The changed params must be set again so the new height takes effect on the next layout
        // pass.
        this.coverView.setLayoutParams(layoutParams);
        this.userInfoLayout = this.findViewById(R.id.userInfoLayout);
        View avatorFrame = this.findViewById(R.id.avatorFrame);
        avatorFrame.setBackgroundDrawable(new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#747474"))));
        // Tapping anywhere on the avatar frame, not only the image, sends code 4.
        avatorFrame.setOnClickListener(new HeaderAvatarClickListener(this));
        this.avatorIv = (AsyncCircleImageView)this.findViewById(R.id.avatorIv);
        this.likesTv = (TextView)this.findViewById(R.id.likes_TV);
        this.followersNumTv = (TextView) this.findViewById(R.id.followersnum_TV);
        this.likesStr = (TextView) this.findViewById(R.id.likes_str);
        this.followersStr = (TextView) this.findViewById(R.id.followers_str);
        this.nameTv = (TextView) this.findViewById(R.id.nameTv);
        this.genderIv = (ImageView) this.findViewById(R.id.genderIv);
        this.ageTv = (TextView) this.findViewById(R.id.ageTv);
        this.locationTv = (TextView) this.findViewById(R.id.locationTv);
        this.btnLayout = this.findViewById(R.id.btnLayout);
        this.btnIv = (ImageView) this.findViewById(R.id.btnIv);
        // The button's code is chosen from favor at click time; setFavor(false) later turns off
        // its clickability.
        this.btnLayout.setOnClickListener(new HeaderButtonClickListener(this));
        this.descTv = (TextView) this.findViewById(R.id.descTv);
        this.commonTagFrameLayout = this.findViewById(R.id.commonTagFrameLayout);
        // 6 dp is converted to pixels once and used as both the horizontal and the vertical gap in
        // both tag layouts.
        int layerMargin = DimenUtils.dipToPx(context, 6.0f);
        this.commonTagLayout = (UserTagLayout) this.findViewById(R.id.commonTagLayout);
        this.commonTagLayout.setHorizontalDivider(layerMargin);
        this.commonTagLayout.setVerticalDivider(layerMargin);
        // Each tag layout gets its own adapter, so the shared tags and the own tags are filled
        // separately.
        this.commonTagAdapter = new UserCenterTagAdpt(context);
        this.commonTagLayout.setAdapter(this.commonTagAdapter);
        this.tagFrameLayout = this.findViewById(R.id.tagFrameLayout);
        this.tagLayout = (UserTagLayout)this.findViewById(R.id.tagLayout);
        this.tagLayout.setHorizontalDivider(layerMargin);
        this.tagLayout.setVerticalDivider(layerMargin);
        this.tagAdapter = new UserCenterTagAdpt(context);
        this.tagLayout.setAdapter(this.tagAdapter);
        this.tagGuideTv = (TextView) this.findViewById(R.id.tagGuideTv);
        this.tagGuideTv.setOnClickListener(new HeaderTagGuideClickListener(this));
        this.videoTitleIv = this.findViewById(R.id.videoTitleIv);
        this.videoTitleTv = (TextView)this.findViewById(R.id.videoTitleTv);
    }

    public  UserCenterHeaderView(Context context) {
        // Public entry point; the byte only selects the private overload, which then forwards with
        // a char.
        this(context, (byte) 0);
    }

    private UserCenterHeaderView(Context context, byte flag) {
        this(context, '\0');
    }

    public final void setCoverBackgroundColor(int color) {
        this.coverView.setBackgroundColor(color);
    }

    /**
     * Sum of the cover height and the info block height, for example 1440 + 300 = 1740 px; both
     * heights are 0 until the view has been laid out.
     */
    public final int getTitleToggleHeight() {
        return this.coverView.getHeight() + this.userInfoLayout.getHeight();
    }

    /**
     * Installs one listener on both the header and the embedded cover, so header codes (4 to 7)
     * and cover codes (1 to 3) all reach the same callback.
     */
    public final void setTopViewOnComponentClicked(UserCenterHeaderView$OnComponentClickedListener listener) {
        this.onComponentClickedListener = listener;
        this.coverView.setOnComponentClickedListener(listener);
    }

    /**
     * The cover's state codes, such as 2 to 6 from the player, download and WebP listeners, reach
     * this listener.
     */
    public final void setOnVideoStateChanged(UserCenterCoverView$OnCoverStateChangedListener onCoverStateChangedListener) {
        this.coverView.setOnCoverStateChangedListener(onCoverStateChangedListener);
    }

    public final void setCoverDesc(String desc) {
        this.coverView.setDesc(desc);
    }

    public final void setCoverTime(String str) {
        this.coverView.setTimeText(str);
    }

    public final void setCoverCommentCount(int count) {
        this.coverView.setCommentCount(count);
    }

    public final void setCoverLikeCount(int count) {
        this.coverView.setLikeCount(count);
    }

    public final void setCoverLike(boolean isLike) {
        this.coverView.setLike(isLike);
    }

    public final void setCoverProgressVisibility(int visibility) {
        this.coverView.setProgressBarVisibility(visibility);
    }

    public final void setCoverProgressStatus(byte param) {
        this.coverView.setProgressBarStatus(param);
    }

    public final void setCoverProgress(float percent) {
        this.coverView.setProgressBar(percent);
    }

    public final void setCoverAudioDisable(boolean enabled) {
        this.coverView.setAudioDisable(enabled);
    }

    /**
     * Makes the button visible and styles it. When not favored, the icon is hidden, the background
     * is a RoundRectShape drawable in #DFDFDF with 3 dp, and clicks are turned off. When favored,
     * the add-friends icon shows over the selector background and clicks are turned on.
     */
    public final void setFavor(boolean favor) {
        this.favor = favor;
        if (this.btnLayout.getVisibility() != View.VISIBLE) {
            this.btnLayout.setVisibility(View.VISIBLE);
        }
        Resources resources = this.getResources();
        if (!this.favor) {
            this.btnIv.setVisibility(View.GONE);
            this.btnLayout.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(0, 0, Color.parseColor("#DFDFDF"), DimenUtils.dipToPx(this.getContext(), 3.0f))));
            // With clickability off, taps on the button no longer reach HeaderButtonClickListener.
            this.btnLayout.setClickable(false);
        } else {
            this.btnIv.setVisibility(View.VISIBLE);
            this.btnLayout.setBackgroundResource(R.drawable.user_center_header_btn_bg_selector);
            this.btnLayout.setClickable(true);
            this.btnIv.setBackgroundDrawable(resources.getDrawable(R.drawable.user_center_header_add_friends_ico));
        }
    }

    /**
     * Derives favor from the state string through LoginDataHelper.isFavored, then styles the
     * button by state code. Only the four codes below change the icon or background; any other
     * value leaves the previous styling in place, but it still updates favor and makes the button
     * visible.
     */
    public final void setFavor(String favorState) {
        this.favor = LoginDataHelper.isFavored(favorState);
        if (this.btnLayout.getVisibility() != View.VISIBLE) {
            this.btnLayout.setVisibility(View.VISIBLE);
        }
        Resources resources = this.getResources();
        // The first two codes show the chat icon on a pressable background from
        // createTagBackground, in #7DAF50 or #ACACAC.
        if ("50008".equals(favorState)) {
            this.btnIv.setBackgroundDrawable(resources.getDrawable(R.drawable.user_center_other_chat_ico));
            this.btnLayout.setBackgroundDrawable(this.createTagBackground(Color.parseColor("#7DAF50")));
            this.btnLayout.setClickable(true);
        } else if ("50001".equals(favorState)) {
            this.btnIv.setBackgroundDrawable(resources.getDrawable(R.drawable.user_center_other_chat_ico));
            this.btnLayout.setBackgroundDrawable(this.createTagBackground(Color.parseColor("#ACACAC")));
            this.btnLayout.setClickable(true);
        } else if ("50003".equals(favorState)) {
            // The last two codes show the add-friends icon on a #FF7129 pressable background. The
            // setBackgroundDrawable call is the background that remains, because it comes after
            // the selector resource is set.
            this.btnIv.setVisibility(View.VISIBLE);
            this.btnLayout.setBackgroundResource(R.drawable.user_center_header_btn_bg_selector);
            this.btnLayout.setClickable(true);
            this.btnLayout.setBackgroundDrawable(this.createTagBackground(Color.parseColor("#FF7129")));
            this.btnIv.setBackgroundDrawable(resources.getDrawable(R.drawable.user_center_header_add_friends_ico));
        } else if ("50009".equals(favorState)) {
            this.btnIv.setVisibility(View.VISIBLE);
            this.btnLayout.setBackgroundResource(R.drawable.user_center_header_btn_bg_selector);
            this.btnLayout.setClickable(true);
            this.btnIv.setBackgroundDrawable(resources.getDrawable(R.drawable.user_center_header_add_friends_ico));
            this.btnLayout.setBackgroundDrawable(this.createTagBackground(Color.parseColor("#FF7129")));
        }
    }

    public final void setSelfTagLess(boolean selfTagLess) {
        this.selfTagLess = selfTagLess;
    }

    /**
     * Binds the cover's WebP view at most once per cover. For example, status 1 gives 1 & 2 = 0,
     * so binding goes ahead and status becomes 3; a second call sees 3 & 2 = 2 and only logs. An
     * empty image or tag does nothing and leaves the bit clear, so a later call with both values
     * can still bind.
     */
    public final void bindCover(String coverImage, String tag) {
        UserCenterCoverView cover = this.coverView;
        // bit 2 of the cover status marks the WebP view as already bound
        if (2 == (cover.status & 2)) {
            Log.e(UserCenterCoverView.TAG, "[WebP Inited]");
        } else if (!TextUtils.isEmpty(coverImage) && !TextUtils.isEmpty(tag)) {
            // The bit is set before the views change, so every later call takes the logging
            // branch.
            cover.status |= 2;
            // The static picture frame becomes INVISIBLE rather than GONE, so it keeps its space
            // in the layout under the WebP view.
            ShineUIHelper.setVisibility(cover.picFrame, View.INVISIBLE);
            ShineUIHelper.setVisibility(cover.webpView, View.VISIBLE);
            ShineUIHelper.setVisibility(cover.infoLayout, View.VISIBLE);
            // The out-listener is attached before bind so that the readiness result of this bind
            // can reach the state listener as code 5 or 6.
            cover.webpView.setOutListener(new CoverOutListener(cover));
            cover.webpView.bind(tag, coverImage, new PerfListener(), true, false);
            if (cover.coverStateListener != null) {
                // Code 4 is sent right after bind is called, before any readiness result.
                cover.coverStateListener.onCoverStateChanged((byte) 4);
            }
        }
    }

    /**
     * Only the text changes here; the public likesCount field is left as it was.
     */
    public final void setLikesText(int likesCount) {
        this.likesTv.setText(ShineUIHelper$Digital.format(likesCount));
    }

    /**
     * Shows the count through ShineUIHelper$Digital formatting; the followersCount field is not
     * updated.
     */
    public final void setFollowersText(int followersCount) {
        this.followersNumTv.setText(ShineUIHelper$Digital.format(followersCount));
    }

    /**
     * Shows the recent tags whose tagDesc also appears among the normal tags, and marks each kept
     * bean common so the adapter draws it in the selected style. For example, normal
     * {"music","travel"} and recent {"travel","food",null} leave only "travel". The frame is
     * hidden when the bean is null, when either list is null or empty, or when no description
     * matches.
     */
    public final void setCommonTags(HeaderBean headerBean) {
        if (headerBean == null) {
            this.commonTagFrameLayout.setVisibility(GONE);
            return;
        }

        List<UserTagNormalBean> normalTags = headerBean.normalTags;
        List<UserTagNormalBean> selectedTags = headerBean.recentTags;

        if (normalTags != null && !normalTags.isEmpty() && selectedTags != null && !selectedTags.isEmpty()) {
            // Keys are descriptions, so beans in normalTags with the same description collapse
            // into one entry, and matching is by exact text.
            Map<String, UserTagNormalBean> tagMap = new HashMap<>();
            for (UserTagNormalBean bean : normalTags) {
                if (bean != null) {
                    String desc = bean.tagDesc;
                    if (!TextUtils.isEmpty(desc)) {
                        tagMap.put(desc, bean);
                    }
                }
            }
            // The local variable is reused for the result list; headerBean.normalTags itself is
            // not changed.
            normalTags = new ArrayList<>();
            for (UserTagNormalBean bean : selectedTags) {
                if (bean != null) {
                    String desc = bean.tagDesc;
                    if (!TextUtils.isEmpty(desc) && tagMap.containsKey(desc)) {
                        // This changes the bean held in headerBean.recentTags. The adapter reads
                        // the flag to choose the selected background and color, and beans that do
                        // not match keep whatever flag they already had.
                        bean.common = true;
                        normalTags.add(bean);
                    }
                }
            }
            tagMap.clear();
        } else {
            normalTags = null;
        }

        if (normalTags != null && !normalTags.isEmpty()) {
            this.commonTagFrameLayout.setVisibility(VISIBLE);
            // The adapter copies the non-null beans into its own list; notifyDataSetChanged tells
            // its observers the data has changed.
            this.commonTagAdapter.setTags(normalTags);
            this.commonTagAdapter.notifyDataSetChanged();
        } else {
            this.commonTagFrameLayout.setVisibility(GONE);
        }
    }

    /**
     * Shows all of the user's normal tags in the second tag layout, or hides its frame when the
     * bean or the list is null or empty. Common flags are left as they are, so the adapter styles
     * each bean by whatever flag it carries.
     */
    public final void setTags(HeaderBean headerBean) {
        if (headerBean == null) {
            this.tagFrameLayout.setVisibility(GONE);
            return;
        }

        List<UserTagNormalBean> normalTags = headerBean.normalTags;
        if (normalTags != null && !normalTags.isEmpty()) {
            this.tagFrameLayout.setVisibility(VISIBLE);
            this.tagAdapter.setTags(normalTags);
            this.tagAdapter.notifyDataSetChanged();
        } else {
            this.tagFrameLayout.setVisibility(GONE);
        }
    }

    /**
     * A zero or negative count hides both the icon and the text. A positive count is passed as a
     * string to the format resource, so 12 becomes the argument "12".
     */
    public final void setVideoTitle(int videoCount) {
        if (videoCount <= 0) {
            this.videoTitleIv.setVisibility(GONE);
            this.videoTitleTv.setVisibility(GONE);
            return;
        }
        this.videoTitleIv.setVisibility(VISIBLE);
        this.videoTitleTv.setVisibility(VISIBLE);
        this.videoTitleTv.setText(this.getContext().getString(R.string.user_center_act_header_video_title, String.valueOf(videoCount)));
    }

    /**
     * Builds a pressable background. The plain shape is a RoundRectShape drawable in bgColor with
     * 3 dp; the pressed version stacks a pressed_mask RoundRectShape over that same drawable. Both
     * are passed to ShineUIHelper.createSelector. The dp conversion uses the application context
     * rather than this view's context.
     */
    private Drawable createTagBackground(int bgColor) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(0, 0, bgColor, DimenUtils.dipToPx(ShowApplication.getContext(), 3.0f)));
        ShapeDrawable pressed = new ShapeDrawable(new RoundRectShape(0, 0, this.getResources().getColor(R.color.pressed_mask), DimenUtils.dipToPx(ShowApplication.getContext(), 3.0f)));
        return ShineUIHelper.createSelector(shapeDrawable, new LayerDrawable(new Drawable[] { shapeDrawable, pressed }));
    }
}
