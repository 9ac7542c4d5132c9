/*
 * Shows a normal face card: an animated webp or static picture with a loading overlay, a like
 * button with its count and animation, the user's avatar and name, and a text block with the
 * description, comment count and location. setupView fetches the card's color, binds the image
 * through the instrumented drawee view and builds new click listeners that capture this card, so
 * each rebind replaces the previous listeners. toggleLike flips the card's like state locally,
 * redraws it through updateLikeView and sends a like request. The image size is shared by all
 * instances and fixed once per process.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.main.utils.ReportUtils;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$AnimFactory;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cm.show.ui.request.ShineLikeRequest;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * <pre>
 * Shine应用内,列表中的webp/jfif/gif卡片 UI
 * </pre>
 */
public final class ShineCardWebpView extends RelativeLayout implements ShineCardViewFactory$BaseCardView {
    InstrumentedDraweeView webpView;
    ShineCardLoadingView loadingView;
    private View likeLayout;
    private TextView likeTv;
    View likeAnimFrame;
    View likeAnimIv;

    //用户区域
    private View userLayout;
    private AsyncCircleImageView avatorView;
    private TextView userNameView;

    //文字描述区域
    private View bottomLayout;
    private TextView descView;
    private TextView commentView;
    private TextView locationView;


    //颜色课定义
    private RandomColorDispatcher$ShineCardColor cardColor;

    /**
     * 卡片尺寸
     * 单位为px
     */
    private static int cardWidth;
    private static int cardHeight;

    static {
        // Computed once, when the class loads, from the application context's screen width: 1080
        // px gives 540 wide and 540 * 4 / 3.0F = 720 high, a 3:4 ratio.
        final int screenWidth = DimenUtils.getScreenWidth(ApplicationDelegate.getContext());
        cardWidth = (int) (screenWidth / 2);
        cardHeight = (int) (cardWidth * 4/ 3.0F);
    }

    /**
     * 性能监听器
     */
    private PerfListener perfListener;

    /**
     * 切换卡片的点赞状态,更新UI并发送点赞请求
     */
    static void toggleLike(ShineCardWebpView view, FaceCard faceCard) {
        if (faceCard == null) {
            return;
        }
        final String key = faceCard.key;
        // A null card or one with an empty key is ignored, so nothing is reported, changed or
        // sent.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        ReportSceneUtils.reportLike(faceCard, (byte) 1);

        final boolean liked = faceCard.liked;
        // A count that parses to 0 or less is taken as 1 when liked and 0 when not, matching what
        // updateLikeView shows.
        int likeCount = ShineUIHelper$Digital.parseInt(faceCard.likeCount);
        if (likeCount <= 0) {
            likeCount = liked ? 1 : 0;
        }

        //本地先切换状态和数量
        faceCard.liked = !liked;
        // Examples: unliked with "0" becomes liked with "1"; liked with "0" counts as 1 and
        // becomes unliked with "0"; liked with "7" becomes "6".
        faceCard.likeCount = String.valueOf(liked ? likeCount - 1 : likeCount + 1);
        view.updateLikeView(faceCard);

        //点赞时播放动画
        if (!liked) {
            // The animation runs only when the card goes from unliked to liked, and its end
            // listener is given this view.
            ShineUIHelper.setVisibility(view.likeAnimFrame, View.VISIBLE);
            view.likeAnimIv.startAnimation(ShineUIHelper$AnimFactory.createLikeAnim(new WebpHideAnimationListener(view)));
        }

        // The request type is 2 when the card was liked before this toggle and 1 otherwise; the
        // callback gets the old liked value and the card.
        new ShineLikeRequest(key, liked ? (byte) 2 : (byte) 1).send(new FaceCardRequestCallback(view, liked, faceCard));
        ReportUtils.reportLikeClick((byte) 0);
    }

    public ShineCardWebpView(Context context) {
        super(context, null, 0);

        //加载布局
        LayoutInflater.from(context).inflate(R.layout.shine_card_view_webp, this);

        //拿到各个子view
        View rootView = this;
        webpView = (InstrumentedDraweeView) rootView.findViewById(R.id.webpView);
        loadingView = (ShineCardLoadingView) rootView.findViewById(R.id.loadingView);
        likeLayout = rootView.findViewById(R.id.likeLayout);
        likeTv = (TextView) rootView.findViewById(R.id.likeTv);
        likeAnimFrame = rootView.findViewById(R.id.likeAnimFrame);
        likeAnimIv = rootView.findViewById(R.id.likeAnimIv);

        //用户信息区域
        userLayout = rootView.findViewById(R.id.userLayout);
        avatorView = (AsyncCircleImageView) rootView.findViewById(R.id.avatorIv);
        userNameView = (TextView) rootView.findViewById(R.id.userNameTv);

        //文字信息区域
        bottomLayout = rootView.findViewById(R.id.bottomLayout);
        descView = (TextView) rootView.findViewById(R.id.descTv);
        commentView = (TextView) rootView.findViewById(R.id.commentTv);
        locationView = (TextView) rootView.findViewById(R.id.locationTv);

        //头像背景
        final View avatorFrame = rootView.findViewById(R.id.avatorFrame);
        // Half-transparent white circle behind the avatar.
        final int bgColor = Color.parseColor("#80FFFFFF");
        final AvatorBgCircleShape shape = new AvatorBgCircleShape(bgColor);
        final ShapeDrawable drawable = new ShapeDrawable(shape);
        avatorFrame.setBackgroundDrawable(drawable);

        //webp,设置宽度
        ViewGroup.LayoutParams p = webpView.getLayoutParams();
        // The static size applies to every instance, so the image area is the same on every card.
        p.width = cardWidth;
        p.height = cardHeight;
        webpView.setLayoutParams(p);

        //简单的状态监听
        webpView.setOutListener(new WebpStateListener(this));

        //性能监听
        perfListener = new WebpPerfListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Only the color is dropped on detach; the loading overlay and the listeners stay.
        cardColor = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setupView(BaseCard card) {
        //参数有效性校验
        if (card == null) {
            return;
        }
        //校验卡片类型
        if (!(card instanceof FaceCard)) {
            // Non-face cards, including null, are skipped, and the view keeps its last content.
            return;
        }
        Context context = getContext();
        final FaceCard faceCard = (FaceCard) card;

        //交给MainDataCacheMgr处理该卡片的缓存数据
        final String key = faceCard.key;
        // Work for this key's cache is posted to MainDataCacheMgr before any drawing, on every
        // setup.
        MainDataCacheMgr.post(new PermanentCacheRunnable(this, key));

        /**
         * 取颜色
         */
        cardColor = MainShinePagerColorDispatcher.getInstance().getShineCardColor(faceCard.key);
        // 0 (transparent) when no color exists for this key.
        final int bgColor = getCoverColor();

        /**
         * 配置loading背景色
         */
        loadingView.setCoverColor(bgColor);

        /**
         * 设置图片Uri
         */

        //根据webp/gif的解码情况,来更新loadingView的显示
        Animatable anim = getWebpAnim();
        // When the controller still holds a running animation, the overlay is hidden; a missing
        // controller or a stopped animation shows it.
        boolean hasAnim = (anim == null ? false : anim.isRunning());
        if (hasAnim) {
            ShineUIHelper.setVisibility(loadingView, View.GONE);
        } else {
            ShineUIHelper.setVisibility(loadingView, View.VISIBLE);
        }
        final String webp = faceCard.getWebpUrl();
        final String jfif = faceCard.staticPicUrl;
        // The animated and the static URL are handed over in one call, together with the perf
        // listener built in the constructor.
        webpView.bind(webp, jfif, perfListener, true);

        /**
         * 图片点击
         */
        webpView.setOnClickListener(new FaceCardReportClickListener(this, context, faceCard));

        // Hides any like animation left over from the card this view showed before.
        ShineUIHelper.setVisibility(likeAnimFrame, View.GONE);

        //设置点赞区域
        updateLikeView(faceCard);
        //点赞整个区域响应
        likeLayout.setOnClickListener(new FaceCardClickListener(this, faceCard));

        //用户头像区域
        final Drawable bgDrawable = (cardColor == null ? null : getResources().getDrawable(cardColor.backgroundRes));
        userLayout.setBackgroundDrawable(bgDrawable);

        /**
         * 头像
         */
        avatorView.loadImageWithPlaceholder(faceCard.icon, false, R.drawable.account_ico_avatar_default3x);
        /**
         * 用户名
         */
        userNameView.setText(faceCard.userId);

        //文字描述区域
        final int descBgColor = getCoverColor();
        // Same color as the loading overlay, or transparent.
        bottomLayout.setBackgroundColor(descBgColor);
        //描述
        final String descString = faceCard.desc;
        if (!TextUtils.isEmpty(descString)) {
            ShineUIHelper.setVisibility(descView, View.VISIBLE);
            descView.setText(descString);
        } else {
            ShineUIHelper.setVisibility(descView, View.GONE);
            descView.setVisibility(View.GONE);
        }

        /**
         * 评论
         */
        final int commentCount = ShineUIHelper$Digital.parseInt(faceCard.commentCount);
        // A negative parse is clamped to 0 before formatting.
        final int cc = commentCount < 0 ? 0 : commentCount;
        commentView.setText(ShineUIHelper$Digital.format(cc));

        /**
         * 位置信息
         */
        final String distanceString = faceCard.getDistanceTextWithCity();
        // With no distance text, a fixed resource string is shown instead.
        if (TextUtils.isEmpty(distanceString)) {
            final String disString = context.getString(R.string.shine_card_no_location_distance);
            locationView.setText(disString);
        } else {
            locationView.setText(distanceString);
        }

        /**
         * 头像区域和文字块共用一个点击监听
         */
        FaceCardUserCenterClickListener listener = new FaceCardUserCenterClickListener(this, faceCard, context);
        userLayout.setOnClickListener(listener);
        bottomLayout.setOnClickListener(listener);

        //上报card展示
        ReportSceneUtils.reportShow(faceCard, (byte) 1);
    }

    /**
     * 根据faceCard的点赞状态和数量, 来更新UI
     */
    final void updateLikeView(FaceCard faceCard) {
        if (faceCard == null) {
            return;
        }

        // Examples: "0" with liked shows 1 with the liked icon; "12" unliked shows 12 with the
        // unliked icon.
        int likeCount = ShineUIHelper$Digital.parseInt(faceCard.likeCount);
        //boolean类型,标记赞
        boolean liked = faceCard.liked;

        //没有点赞数字时,liked为true显示1,否则显示0
        if (likeCount <= 0) {
            likeCount = liked ? 1 : 0;
        }
        likeTv.setText(ShineUIHelper$Digital.format(likeCount));

        //点赞背景变化
        likeTv.setBackgroundResource((liked ? R.drawable.icon_detail_content_liked : R.drawable
                .icon_detail_content_unliked));

    }

    //主背景色
    final int getCoverColor() {
        // Shared with setupView for the loading overlay and the text block.
        return (cardColor == null ? 0 : cardColor.color);
    }

    /**
     * 根据当前的状态,动态获取Animatable
     */
    private Animatable getWebpAnim() {
        final DraweeController controller = webpView.getController();
        // Null when no controller is set yet, or when the controller has no animation.
        return (controller == null ? null : controller.getAnimatable());
    }


}
