/*
 * Shows one activity card in the home feed: an image area half the screen wide with a 3:4
 * width-to-height ratio, an animated WebP with a static fallback, and a tag line and bottom button
 * tinted with the card's color. setupView takes that color from MainShinePagerColorDispatcher by
 * the card's key, binds the image and installs click listeners that keep a reference to this view.
 * openTagActivity turns the card's tag fields into a CameraTagInfo and opens TagMainActivity with
 * the current cover color. The color is dropped on detach, so getCoverColor returns 0 until the
 * next setupView.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.report.scene.ReportSceneUtils;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.RandomColorDispatcher;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.main.shine.MainShinePagerColorDispatcher;
import com.cm.show.ui.act.main.shine.cardview.ShineCardViewFactory$BaseCardView;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * 首页活动卡片View
 */
public final class ShineCardActivityView extends RelativeLayout implements ShineCardViewFactory$BaseCardView {
    /**
     * Computed once, when the class loads, from the application context: on a 1080 px wide screen
     * this is 540.
     */
    private static int cardWidth = DimenUtils.getScreenWidth(ApplicationDelegate.getContext()) / 2;
    /**
     * Keeps a 3:4 ratio: a width of 540 gives 540 * 4 / 3 = 720.
     */
    private static int cardHeight = (int) (cardWidth * 4f / 3f);
    /**
     * Null before the first setupView, after detach, or when the dispatcher has no color for the
     * key; getCoverColor then gives 0.
     */
    private RandomColorDispatcher$ShineCardColor cardColor;
    /** Webp加载指示 */
    ShineCardLoadingView loadingView;
    /** WebpView */
    InstrumentedDraweeView webpView;
    private View tagLayout;
    private TextView tagTextView;
    /** 底部布局 */
    private View bottomLayout;
    /** 查看详情文字 */
    private TextView viewDetailText;
    /**
     * Created once in the constructor and passed to every webpView.bind call.
     */
    private PerfListener perfListener;

    /**
     * 打开标签主页
     */
    static void openTagActivity(ShineCardActivityView view, FaceCard card) {
        // Does nothing when the view's context is not an Activity, because TagMainActivity.start
        // needs one.
        Context context = view.getContext();
        if (context instanceof Activity) {
            CameraTagInfo info = new CameraTagInfo();
            // CameraTagInfo carries tag data in its fields as the tag page reads them: name is
            // the id, tag the name, thumbUrl the count, previewUrl the type, coverUrl the url and
            // linkUrl the button text.
            info.name = card.tagId;
            info.tag = card.tagName;
            info.description = card.tagDesc;
            info.iconUrl = card.tagComment;
            info.thumbUrl = card.tagCount;
            info.previewUrl = card.tagType;
            info.coverUrl = card.tagUrl;
            info.linkUrl = card.tagButton;
            // The cover color is read at click time, so it is 0 if cardColor has been cleared by a
            // detach.
            TagMainActivity.start(context, info, view.getCoverColor(), "1");
            ShineInfocReporter.reportTagCard((byte) 4, info.name, "1");
        }
    }

    public ShineCardActivityView(Context context) {
        this(context, null, 0);
    }

    private ShineCardActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before the findViewById calls, and it must contain every id
        // looked up below, or those fields stay null.
        LayoutInflater.from(context).inflate(R.layout.shine_card_view_activity, this);
        webpView = (InstrumentedDraweeView) findViewById(R.id.webpView);
        loadingView = (ShineCardLoadingView) findViewById(R.id.loadingView);
        tagLayout = findViewById(R.id.tagLayout);
        tagTextView = (TextView) findViewById(R.id.tagTv);
        bottomLayout = findViewById(R.id.bottomLayout);
        viewDetailText = (TextView) findViewById(R.id.viewDetailTv);
        // Overrides the size set in the layout with the fixed card size computed from the screen
        // width.
        ViewGroup.LayoutParams params = webpView.getLayoutParams();
        params.width = cardWidth;
        params.height = cardHeight;
        webpView.setLayoutParams(params);
        webpView.setOutListener(new ActivityCardPicListener(this));
        // perf报告
        perfListener = new CardActivityPerfListener(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Releases the color on detach; setupView must run again before getCoverColor gives a real
        // color.
        cardColor = null;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setupView(BaseCard card) {
        // Null cards and cards that are not FaceCard are ignored, and the view keeps whatever it
        // showed before.
        if (card != null && card instanceof FaceCard) {
            Context context = getContext();
            FaceCard activityCard = (FaceCard) card;
            // The cover color is set on loadingView before the loading decision below, so the
            // indicator already has the new color when it shows.
            cardColor = MainShinePagerColorDispatcher.getInstance().getShineCardColor(activityCard.key);
            loadingView.setCoverColor(getCoverColor());
            boolean hasAnim = false;// 是否有Webp动画
            // Read before bind, so it reflects the image already on screen: if the view is rebound
            // while an animation runs, the loading indicator stays hidden.
            Animatable anim = getWebpAnim();
            if (anim != null) {
                hasAnim = anim.isRunning();
            }
            if (hasAnim) {
                ShineUIHelper.setVisibility(loadingView, GONE);
            } else {
                ShineUIHelper.setVisibility(loadingView, VISIBLE);
            }
            webpView.bind(activityCard.getWebpUrl(), activityCard.staticPicUrl, perfListener, true);
            webpView.setOnClickListener(new ActivityCardClickListener(this, activityCard));
            // 上报出现
            ShineInfocReporter.reportTagCard((byte) 1, activityCard.tagId, "1");
            // With no card color the tag background is set to null, which removes any background
            // left from an earlier card.
            Drawable tagBgDrawable = null;
            if (cardColor != null) {
                tagBgDrawable = getResources().getDrawable(cardColor.tagBgResId);
            }
            tagLayout.setBackgroundDrawable(tagBgDrawable);
            String tagDescText = activityCard.tagDesc;
            // INVISIBLE rather than GONE keeps the tag line's space, so the layout does not shift
            // between cards with and without a description.
            if (TextUtils.isEmpty(tagDescText)) {
                tagTextView.setVisibility(INVISIBLE);
            } else {
                tagTextView.setVisibility(VISIBLE);
                tagTextView.setText(tagDescText);
            }
            bottomLayout.setBackgroundColor(getCoverColor());
            viewDetailText.setVisibility(VISIBLE);
            viewDetailText.setTextColor(getCoverColor());
            viewDetailText.setOnClickListener(new ActivityCardTapListener(this, activityCard));
            String btnText = activityCard.tagCvButton;
            // An empty button text from the card falls back to the string resource.
            if (TextUtils.isEmpty(btnText)) {
                btnText = context.getString(R.string.view_tag_activity);
            }
            viewDetailText.setText(btnText);
            // Reported on every setupView, so rebinding the same card reports it again.
            ReportSceneUtils.reportShow(activityCard, (byte) 1);
        }
    }

    final int getCoverColor() {
        return cardColor == null ? 0 : cardColor.color;
    }

    /**
     * Returns null while webpView has no controller yet, for example on the very first bind;
     * setupView then shows the loading indicator.
     */
    private Animatable getWebpAnim() {
        DraweeController controller = webpView.getController();
        if (controller == null) {
            return null;
        }
        return controller.getAnimatable();
    }
}
