/*
 * Renders one tag-collection card: a webp face image sized from the item's aspect ratio, user and
 * info rows, a like button with a fading centre hint, and a loading overlay. Helper listeners
 * drive it. $3 toggles the like before the server answers, LikeResultEvent later confirms or
 * undoes that toggle, $5 moves the loading view through its statuses, and ScrollAwarePerfListener
 * reposts an idle scroll event once an image loads. Between attach and detach the view is
 * registered on EventBus. While registered, scroll, scrolling and video-control events start or
 * stop the webp animation depending on whether the card's centre lies between visibleTop and
 * visibleBottom. Handlers skip their work while data is null, so data must be set before they can
 * act.
 */
package com.cm.show.pages.tagcollect.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.event.LikeResultEvent;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.main.WebpUploadState;
import com.cm.show.pages.main.event.PraiseEvent;
import com.cm.show.pages.main.event.PraiseEvent$PraiseState;
import com.cm.show.pages.main.event.PraiseEvent$PraiseType;
import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;
import com.cm.show.pages.main.event.ShineListViewScrollingEvent;
import com.cm.show.pages.main.event.ShineVideoPlayControlEvent;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.tagcollect.model.ShineCollectTagData$Data;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RandomColorDispatcher$ShineCardColor;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.anim.ShineCardLoadingView;
import com.cmcm.shine.R;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;
import com.facebook.drawee.interfaces.DraweeController;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class TagCollectNormalWebpItemView extends FrameLayout {
    /**
     * Notified after a card click; detach clears it, so the setter must run again after
     * reattaching.
     */
    TagCollectNormalWebpItemView$OnClickTagCardListener tagCardListener;
    private final int paddingStart = 0;
    private final int paddingEnd = 0;
    public ShineCollectTagData$Data data;
    public float picRatio;
    public TextView userNameText;
    public ImageView userGender;
    public TextView locationText;
    public TextView commentText;
    public TextView faceDesc;
    public View userLayout;
    public View infoLayout;
    public int faceWidth;
    public int cardHeight;
    public InstrumentedDraweeView faceImage;
    public AsyncCircleImageView faceIcon;
    public View descLayout;
    public FrameLayout likeClickRect;
    public FrameLayout filterLayer;
    public ImageView uploadCancel;
    public ShineCardLoadingView loadingView;
    AnimationSet likeHintAnim;
    ImageView centerLikeHint;
    private TextView likeButton;
    private ImageView uploadRetry;
    private ProgressBar uploadingBar;
    private HashMap<String, WebpUploadState> uploadStates;
    private View commentLayout;
    /**
     * Read by getCardColor for the image background; when null, for example after detach, the
     * colour used is 0.
     */
    public RandomColorDispatcher$ShineCardColor cardColor;
    public Context context;
    public int index;
    /**
     * visibleTop and visibleBottom are compared directly with getTop()-based positions, so they
     * must use the same coordinates as this view's parent.
     */
    public int visibleTop;
    public int visibleBottom;
    public PerfListener perfListener;
    /**
     * Displayed count: changed on click before the server answers, undone on failure, and clamped
     * by refreshLikeState.
     */
    public int praiseCount;
    public boolean liked;
    /**
     * Set on each attach and sent as the request time of like requests; LikeResultEvent is
     * accepted only when its requestTime equals this value.
     */
    long attachTime;
    /**
     * Last scroll state, taken from events or setScrollState; ScrollAwarePerfListener and the
     * scrolling handler act only on specific values of it.
     */
    int scrollState;

    public TagCollectNormalWebpItemView(Context context, int index) {
        super(context);
        this.index = -1;
        this.perfListener = new ScrollAwarePerfListener(this);
        this.praiseCount = 0;
        this.context = context;
        // Fallback width-to-height ratio when the item has no usable size; 0.75 makes the image
        // height 4/3 of its width.
        this.picRatio = 0.75F;
        this.index = index;
        LayoutInflater.from(context).inflate(R.layout.collect_tag_card_item, this);
        this.faceImage = (InstrumentedDraweeView)this.findViewById(R.id.user_face);
        this.descLayout = this.findViewById(R.id.desc_layout);
        this.faceIcon = (AsyncCircleImageView)this.findViewById(R.id.face_icon);
        this.faceDesc = (TextView)this.findViewById(R.id.face_desc);
        this.likeClickRect = (FrameLayout)this.findViewById(R.id.like_tv_click_rect);
        this.likeButton = (TextView)this.findViewById(R.id.like_tv_btn);
        this.centerLikeHint = (ImageView)this.findViewById(R.id.card_center_like_hint);
        this.filterLayer = (FrameLayout)this.findViewById(R.id.filter_layer);
        this.uploadingBar = (ProgressBar)this.findViewById(R.id.uploading);
        this.uploadRetry = (ImageView)this.findViewById(R.id.upload_retry);
        this.uploadCancel = (ImageView)this.findViewById(R.id.upload_cancel);
        this.loadingView = (ShineCardLoadingView)this.findViewById(R.id.loadingView);
        this.userLayout = this.findViewById(R.id.userLayout);
        this.userNameText = (TextView)this.findViewById(R.id.userNameTv);
        this.userGender = (ImageView)this.findViewById(R.id.userGender);
        this.infoLayout = this.findViewById(R.id.infoLayout);
        this.locationText = (TextView)this.findViewById(R.id.locationTv);
        this.commentLayout = this.findViewById(R.id.commentLayout);
        this.commentText = (TextView)this.findViewById(R.id.commentTv);
        // Name width is half of the screen minus 120dp; on a 1080px screen at density 3 this is
        // (1080 - 360) / 2 = 360px.
        int maxWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dipToPx(context, 120.0F)) / 2;
        this.userNameText.setMaxWidth(maxWidth);
        // Location and comment text each get a quarter of the screen minus 40dp, for example (1080
        // - 120) / 4 = 240px at density 3.
        maxWidth = (DimenUtils.getScreenWidth(context) - DimenUtils.dipToPx(context, 40.0F)) / 4;
        this.locationText.setMaxWidth(maxWidth);
        this.commentText.setMaxWidth(maxWidth);
        this.findViewById(R.id.avatorFrame).setBackgroundDrawable(new ShapeDrawable(new AvatorBgCircleShape(Color.parseColor("#80FFFFFF"))));
        // With true the fade and the scale_out resource share this set's interpolator and run
        // together; the listener hides the hint when the set ends.
        this.likeHintAnim = new AnimationSet(true);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(500L);
        this.likeHintAnim.addAnimation(fadeOut);
        this.likeHintAnim.addAnimation(AnimationUtils.loadAnimation(this.context, R.anim.scale_out));
        this.likeHintAnim.setAnimationListener(new LikeHintAnimListener(this));
    }

    public void setOnClickTagCardListener(TagCollectNormalWebpItemView$OnClickTagCardListener listener) {
        this.tagCardListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachTime = System.currentTimeMillis();
        // Subscribes the onEventMainThread handlers; the unregister in onDetachedFromWindow
        // balances it, otherwise EventBus keeps delivering to a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A reattached card therefore uses colour 0 and notifies no one until setCardColor and
        // setOnClickTagCardListener run again.
        this.cardColor = null;
        this.tagCardListener = null;
        this.loadingView.hideDelayed();
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public void setUploadState(HashMap<String, WebpUploadState> state) {
        this.uploadStates = state;
    }

    public void setCardColor(RandomColorDispatcher$ShineCardColor color) {
        this.cardColor = color;
    }

    /**
     * Sets the liked or unliked background and clamps the count, so liked with praiseCount 0
     * displays 1 and unliked with -1 displays 0.
     */
    public final void refreshLikeState() {
        if (this.liked) {
            this.likeButton.setBackgroundResource(R.drawable.icon_detail_content_liked);
            if (this.praiseCount <= 0) {
                this.praiseCount = 1;
            }
        } else {
            this.likeButton.setBackgroundResource(R.drawable.icon_detail_content_unliked);
            if (this.praiseCount < 0) {
                this.praiseCount = 0;
            }
        }
        this.likeButton.setText(ShineUIHelper$Digital.format(this.praiseCount));
    }

    public void setScrollState(int state) {
        this.scrollState = state;
    }

    /**
     * Sizes faceImage to faceWidth using pic_w / pic_h, but only when both are non-empty and
     * positive; otherwise picRatio is used. A non-numeric value makes Float.valueOf throw
     * NumberFormatException.
     */
    private void setupFaceCardNormal(ShineCollectTagData$Data cardData) {
        float ratio = this.picRatio;
        if (!TextUtils.isEmpty(cardData.getPic_w()) && Float.valueOf(cardData.getPic_w()) > 0.0F && !TextUtils.isEmpty(cardData.getPic_h()) && Float.valueOf(cardData.getPic_h()) > 0.0F) {
            ratio = Float.valueOf(cardData.getPic_w()) / Float.valueOf(cardData.getPic_h());
        }

        ViewGroup.LayoutParams params = this.faceImage.getLayoutParams();
        int width = this.faceWidth;
        params.width = width;
        // For example, faceWidth 300 with pic_w 600 and pic_h 800 gives ratio 0.75 and height 400.
        params.height = (int) ((float) width / ratio);
        this.faceImage.setLayoutParams(params);
        this.descLayout.setVisibility(VISIBLE);
        this.userLayout.setVisibility(VISIBLE);
        this.infoLayout.setVisibility(VISIBLE);
        this.filterLayer.setVisibility(GONE);
        Animatable webpAnim = this.getWebpAnim();
        boolean running;
        if (webpAnim != null && webpAnim.isRunning()) {
            running = true;
        } else {
            running = false;
        }

        // The overlay is shown only while the webp is not already animating, so a card that is
        // still playing does not show the loading view again.
        if (running) {
            this.loadingView.setVisibility(View.GONE);
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
        }

        this.faceImage.setOutListener(new TagCollectNormalWebpItemView$5(this));
        this.faceImage.bind(cardData.getPic_url(), cardData.getStatic_pic_url(), this.perfListener, false);
    }

    // whether the centre of the card (without the description bar) lies in the visible range
    private boolean isInVisibleArea() {
        int top = this.getTop();
        int bottom = this.getBottom();
        int contentBottom = bottom;
        // Before layout descLayout's height is 0, so the full card height is used.
        if (this.descLayout != null) {
            contentBottom = bottom;
            if (this.descLayout.getHeight() > 0) {
                contentBottom = bottom - this.descLayout.getHeight();
            }
        }

        // Example: top 100, bottom 500 and description 100 give content height 300 and centre 250,
        // which counts as visible when visibleTop <= 250 <= visibleBottom.
        contentBottom -= top;
        top += contentBottom / 2;
        return top >= this.visibleTop && top <= this.visibleBottom;
    }

    public final int getCardColor() {
        int color;
        if (this.cardColor == null) {
            color = 0;
        } else {
            color = this.cardColor.color;
        }

        return color;
    }

    /**
     * Stores each new state. Afterwards the animation runs only at state 0 with the centre
     * visible, and any other state stops it. The repost from ScrollAwarePerfListener also reaches
     * here, so a card whose image has just loaded while the list is at state 0 can start playing.
     */
    public void onEventMainThread(ShineListViewScrollStateChangeEvent event) {
        if (event != null && this.faceImage != null && this.data != null) {
            this.scrollState = event.scrollState;
            Animatable webpAnim = this.getWebpAnim();
            if (webpAnim != null) {
                if (this.scrollState == 0) {
                    if (this.isInVisibleArea()) {
                        webpAnim.start();
                    } else {
                        webpAnim.stop();
                    }
                } else {
                    webpAnim.stop();
                }
            }

        }
    }

    /**
     * Stops the animation on each scrolling event, but only while the stored state is 1.
     */
    public void onEventMainThread(ShineListViewScrollingEvent event) {
        if (event != null && this.faceImage != null && this.data != null && 1 == this.scrollState) {
            Animatable webpAnim = this.getWebpAnim();
            if (webpAnim != null) {
                webpAnim.stop();
            }

        }
    }

    /**
     * Only cards whose centre is visible react: PLAY starts the animation, STOP stops it, and any
     * other status is ignored.
     */
    public void onEventMainThread(ShineVideoPlayControlEvent event) {
        if (event != null && event.playStatus != null && this.faceImage != null && this.data != null && this.isInVisibleArea()) {
            Animatable webpAnim = this.getWebpAnim();
            if (webpAnim != null) {
                switch (event.playStatus) {
                    case PLAY:
                        webpAnim.start();
                        break;
                    case STOP:
                        webpAnim.stop();
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * Returns null when there is no image view, controller or animatable, so every caller checks
     * for null.
     */
    public Animatable getWebpAnim() {
        Animatable animatable = null;
        if (this.faceImage != null) {
            DraweeController controller = this.faceImage.getController();
            if (controller != null) {
                animatable = controller.getAnimatable();
            }
        }

        return animatable;
    }

    public void onEventMainThread(LikeResultEvent event) {
        if (event.requestTime == this.attachTime) {
            if (event.bean != null) {
                // A code outside these three values confirms the current state with PRAISE_OK. One
                // of these three codes undoes only a like, while an unlike keeps the state set at
                // click time.
                if (-60001 != MainUtils.parseInt(event.bean.code) && -60002 != MainUtils.parseInt(event.bean.code) && -60003 != MainUtils.parseInt(event.bean.code)) {
                    if (this.liked) {
                        EventBus.getDefault().post(new PraiseEvent(this.data.getResid(), PraiseEvent$PraiseType.PRAISE_ADD, PraiseEvent$PraiseState.PRAISE_OK, 0, 0));
                    } else {
                        EventBus.getDefault().post(new PraiseEvent(this.data.getResid(), PraiseEvent$PraiseType.PRAISE_CANCEL, PraiseEvent$PraiseState.PRAISE_OK, 0, 0));
                    }
                } else if (this.liked) {
                    // Undoes the like's increment, reports PRAISE_FAIL with last argument 1, then
                    // restores the unliked state and refreshes.
                    --this.praiseCount;
                    EventBus.getDefault().post(new PraiseEvent(this.data.getResid(), PraiseEvent$PraiseType.PRAISE_ADD, PraiseEvent$PraiseState.PRAISE_FAIL, 0, 1));
                    this.liked = !this.liked;
                    this.refreshLikeState();
                }
            } else {
                // A missing body undoes whichever change the click made: liking a count of 5
                // showed 6, and this returns it to 5, unliked, with a toast.
                if (this.liked) {
                    --this.praiseCount;
                    EventBus.getDefault().post(new PraiseEvent(this.data.getResid(), PraiseEvent$PraiseType.PRAISE_ADD, PraiseEvent$PraiseState.PRAISE_FAIL, 0, 0));
                } else {
                    ++this.praiseCount;
                    EventBus.getDefault().post(new PraiseEvent(this.data.getResid(), PraiseEvent$PraiseType.PRAISE_CANCEL, PraiseEvent$PraiseState.PRAISE_FAIL, 0, 0));
                }

                this.liked = !this.liked;
                this.refreshLikeState();
                CustomToast.showResourceText(this.context, R.string.message_for_request_failed);
            }
        }

    }
}
