/*
 * One hot-ranking card view. The constructor inflates the layout and caches its child views.
 * Callers store a card with setupData, optionally call resolveCardColor, then call bindCard, which
 * fills in likes, user info, colors, location, click listeners and either age or comment count.
 * toggleLike flips the liked state and count in place and writes them back to the card.
 * onDetachedFromWindow drops the color dispatcher, the chosen color and the component listener, so
 * a reattached view needs resolveCardColor again before its color returns.
 */
package com.cm.show.ui.act.hotrank.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomDispatcher;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$AnimFactory;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.hotrank.HotRankNumView;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

public class HotRankItemView extends ShineListBaseItemView<HotBaseCard> {

    /**
     * Public, so the owner assigns it; resolveCardColor picks colors from it, and it is set to
     * null on detach.
     */
    public RandomDispatcher<RandomColorDispatcher$ShineCardColor> colorDispatcher;
    /**
     * Read by the card click listener when building UserCenterActParam; it stays 0 unless
     * setUserHomeSource is called.
     */
    byte userHomeSource = 0;

    // 布局
    private InstrumentedDraweeView webpView;
    private ShineCardLoadingView loadingView;
    private View likeLayout;
    private TextView likeTv;
    /**
     * Package-private; toggleLike makes it visible and runs the like animation on it.
     */
    ImageView likeAnimIv;
    private View userLayout;
    private AsyncCircleImageView avatorIv;
    private TextView userNameTv;
    private View descLayout;
    private TextView descTv, locationTv;
    private View commentLayout;
    private TextView commentTv;
    private View ageGenderLayout;
    private ImageView userGenderIv;
    private TextView userAgeTv;
    private HotRankNumView rankNumView;
    private ImageView coverView;

    /**
     * Null until resolveCardColor picks one; while null, getWebpCoverColor returns 0 and bindCard
     * clears the backgrounds.
     */
    private RandomColorDispatcher$ShineCardColor cardColor;

    private Context context;

    public HotRankItemView(Context context) {
        this(context, null);
    }

    public HotRankItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotRankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this as the root attaches the layout's children directly to this view, so
        // findViewById below can find them.
        LayoutInflater.from(this.context).inflate(R.layout.hot_rank_item_view, this);

        this.webpView = (InstrumentedDraweeView) findViewById(R.id.webpView);
        this.loadingView = (ShineCardLoadingView) findViewById(R.id.loadingView);
        this.likeLayout = findViewById(R.id.likeLayout);
        this.likeTv = (TextView) findViewById(R.id.likeTv);
        this.likeAnimIv = (ImageView) findViewById(R.id.likeAnimIv);
        this.userLayout = findViewById(R.id.userLayout);
        this.avatorIv = (AsyncCircleImageView) findViewById(R.id.avatorIv);
        this.userNameTv = (TextView) findViewById(R.id.userNameTv);
        this.descLayout = findViewById(R.id.descLayout);
        this.descTv = (TextView) findViewById(R.id.descTv);
        this.locationTv = (TextView) findViewById(R.id.locationTv);
        this.commentLayout = findViewById(R.id.commentLayout);
        this.commentTv = (TextView) findViewById(R.id.commentTv);
        this.ageGenderLayout = findViewById(R.id.age_gender_layout);
        this.userGenderIv = (ImageView) findViewById(R.id.userGenderIv);
        this.userAgeTv = (TextView) findViewById(R.id.userAgeTv);
        this.rankNumView = (HotRankNumView) findViewById(R.id.rank_num_view);
        this.coverView = (ImageView) findViewById(R.id.coverView);

        // The avatar frame gets a circle shape filled with white at alpha 0x80.
        findViewById(R.id.avatorFrame).setBackgroundDrawable(
                new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#80FFFFFF"))));
    }

    public void setUserHomeSource(byte source) {
        userHomeSource = source;
    }

    /**
     * Read by HotRankItemView$OnCardClickListener after navigation, and cleared on detach.
     */
    HotRankItemView$OnComponentClickListener componentClickListener;

    public void setOnComponentListener(HotRankItemView$OnComponentClickListener listener) {
        this.componentClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing these drops the view's references to the dispatcher and listener; the color is
        // lost until resolveCardColor runs again.
        this.colorDispatcher = null;
        this.cardColor = null;
        this.componentClickListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public int getWebpCoverColor() {
        // Returns 0 when no color has been resolved, which subclasses may use to mean no cell
        // background.
        return cardColor == null ? 0 : cardColor.color;
    }

    /**
     * 绑定卡片布局
     */
    public final void bindCard() {
        // Without data there is nothing to bind, and the views keep whatever they showed before.
        if (data == null) {
            return;
        }
        Context context = getContext();

        // 喜欢
        int likeCount = 0;
        String likeCountStr = data.likeCount;
        // An empty, non-numeric or negative count becomes 0, e.g. "12" stays 12, while "abc" and
        // "-3" both become 0.
        if (!TextUtils.isEmpty(likeCountStr)) {
            try {
                likeCount = Integer.valueOf(likeCountStr);
                if (likeCount < 0) {
                    likeCount = 0;
                }
            } catch (Exception e) {
                likeCount = 0;
            }
        }
        if (likeCount < 0) {
            likeCount = 0;
        }
        if (data.liked) {
            likeTv.setBackgroundResource(R.drawable.icon_detail_content_liked);
            // A liked card never shows 0 likes: a liked card with count 0 shows 1.
            if (likeCount <= 0) {
                likeCount = 1;
            }
        } else {
            likeTv.setBackgroundResource(R.drawable.icon_detail_content_unliked);
        }
        likeTv.setText(String.valueOf(likeCount));
        // A new like listener is attached on every bind.
        likeLayout.setOnClickListener(new HotRankItemViewClickListener(this));
        // The normalized count is written back, so toggleLike starts from what is shown, e.g. a
        // liked "0" is stored as "1".
        data.likeCount = String.valueOf(likeCount);

        // 用户信息
        avatorIv.loadImageWithPlaceholder(data.avatarUrl, false, R.drawable.account_ico_avatar_default3x);
        userNameTv.setText(data.userName);
        // Gender "2", in any case, shows the female icon and every other value shows the male
        // icon; gender must be non-null because equalsIgnoreCase is called on it.
        userGenderIv.setImageResource(data.gender.equalsIgnoreCase("2") ? R.drawable.icon_gender_female
                : R.drawable.icon_gender_male);

        if (cardColor != null) {
            userLayout.setBackgroundDrawable(getResources().getDrawable(cardColor.backgroundRes));
            descLayout.setBackgroundColor(cardColor.color);
        } else {
            // Clearing the backgrounds stops a reused view from keeping the previous card's
            // colors.
            userLayout.setBackgroundDrawable(null);
            descLayout.setBackgroundColor(0);
        }

        // 默认不能显示
        ShineUIHelper.setVisibility(descTv, View.GONE);

        // 位置
        HotBaseCard card = data;
        UserLocation loc = LocateManager.getInstance().getUserLocation();
        // The distance from the user's current location to the card's lat/lng is formatted
        // together with the card's city; an empty result falls back to the no-location string.
        String locationStr = MainUtils.formatDistanceOrAddress(
                LocateManager.distance(loc.latitude, loc.longitude, card.lat, card.lng), card.city);
        if (TextUtils.isEmpty(locationStr)) {
            locationTv.setText(context.getString(R.string.shine_card_no_location_distance));
        } else {
            locationTv.setText(locationStr);
        }

        // One listener instance serves all three clickable areas.
        HotRankItemView$OnCardClickListener listener = new HotRankItemView$OnCardClickListener(this);
        webpView.setOnClickListener(listener);
        userLayout.setOnClickListener(listener);
        descLayout.setOnClickListener(listener);

        // User cards show age and gender and hide comments; video cards do the reverse; a plain
        // HotBaseCard leaves both layouts as they were.
        if (data instanceof HotUserCard) {
            commentLayout.setVisibility(GONE);
            ageGenderLayout.setVisibility(VISIBLE);

            int age = ShineUIHelper.getAge(((HotUserCard) data).birthday);
            // An age of 0 or below hides the age text instead of showing it.
            if (age <= 0) {
                userAgeTv.setVisibility(GONE);
            } else {
                userAgeTv.setVisibility(VISIBLE);
                userAgeTv.setText(context.getString(R.string.hot_rank_age, String.valueOf(age)));
            }
        } else if (data instanceof HotVideoCard) {
            ageGenderLayout.setVisibility(GONE);
            commentLayout.setVisibility(VISIBLE);

            String commentCountStr = ((HotVideoCard) data).commentCount;
            int commentCount = 0;
            // The comment count is parsed like the like count: empty, non-numeric or negative
            // values show 0.
            if (!TextUtils.isEmpty(commentCountStr)) {
                try {
                    commentCount = Integer.valueOf(commentCountStr);
                    if (commentCount < 0) {
                        commentCount = 0;
                    }
                } catch (Exception e) {
                    commentCount = 0;
                }
            }
            commentTv.setText(String.valueOf(commentCount));
        }
    }

    /**
     * 点赞/取消点赞
     */
    public final void toggleLike() {
        if (data == null) {
            return;
        }

        // The count comes from data.likeCount, which bindCard has already normalized.
        int likeNum = ShineUIHelper$Digital.parseInt(data.likeCount);
        if (data.liked) {
            // 取消点赞
            data.liked = false;
            likeTv.setBackgroundResource(R.drawable.icon_detail_content_unliked);
            // Unliking never goes below 0, e.g. 1 becomes 0 and 0 stays 0.
            if (likeNum > 0) {
                likeNum--;
            }
        } else {
            // 点赞
            data.liked = true;
            likeTv.setBackgroundResource(R.drawable.icon_detail_content_liked);
            // Liking adds one and plays the like animation; HotRankItemViewHideListener is passed
            // to the animation factory with this view.
            likeNum++;

            ShineUIHelper.setVisibility(likeAnimIv, View.VISIBLE);
            likeAnimIv.startAnimation(ShineUIHelper$AnimFactory.createLikeAnim(
                    new HotRankItemViewHideListener(this)));
        }
        String likeCount = String.valueOf(likeNum);
        // Writing back keeps the card and the label in step for the next toggle or rebind.
        data.likeCount = likeCount;
        likeTv.setText(likeCount);
    }

    /**
     * 设置cover Bg
     */
    public void setCoverViewBg(int resId) {
        coverView.setBackgroundResource(resId);
    }

    /**
     * 设置Rank Num
     */
    public void setRankNum(int rankNum) {
        rankNumView.setRank(rankNum);
    }

    public final void resolveCardColor() {
        // A color is picked only while cardColor is null, keyed by the card's resId, so a reused
        // view keeps its earlier color until onDetachedFromWindow clears it.
        if (colorDispatcher != null && data != null && cardColor == null) {
            cardColor = colorDispatcher.pickItem(data.resId);
        }
    }

    public InstrumentedDraweeView getWebpView() {
        return webpView;
    }

    public ShineCardLoadingView getWebpLoadingView() {
        return loadingView;
    }
}
