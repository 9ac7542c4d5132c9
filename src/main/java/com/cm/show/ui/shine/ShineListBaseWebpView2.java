/*
 * Abstract list item that holds one WebP drawee and an optional loading view, which initView must
 * create from the constructor. The adapter calls bind to attach data and position; bindWebp then
 * sizes the drawee, shows the loading view and hands the URLs to the drawee. updatePlayback starts
 * the animation when the item's vertical center lies in the range given to setVisibleRange and
 * stops it otherwise, while stopWebp stops any running animation.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cm.show.ui.anim.ShineCardLoadingView;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.PerfListener;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * 列表项View，需要指定数据元素类型。包含DraweeView和可选的LoadingView。
 */
public abstract class ShineListBaseWebpView2<T extends ShineListBaseWebpData> extends FrameLayout {

    /** 需要进行动画播放的WebP视图 */
    public InstrumentedDraweeView webpView;
    /** 还原数据 */
    public T data;
    /** 加载中视图 */
    public ShineCardLoadingView loadingView;
    /** 播放效果监听器 */
    private PerfListener perfListener = new WebpPerfListener(this);

    /** 图片宽度 */
    protected int webpWidth;
    /** 图片宽高比例，只设置Width*/
    protected float aspectRatio;
    /** 是否自动播放 */
    protected boolean webpAutoplay;
    /** 所在的列表中的位置 */
    protected int position;
    /** 可见区域上边界 */
    protected int visibleTop;
    /** 可见区域下边界 */
    protected int visibleBottom;

    public ShineListBaseWebpView2(Context context) {
        super(context, null, 0);
        // Runs before subclass field initializers, so a subclass field with an initializer would
        // be reset after initView assigns it.
        initView(context);
    }

    /** 创建子视图方法 */
    public abstract void initView(Context context);

    public final void setCameraResolution(float cameraResolution) {
        // Stored as the width-to-height ratio that bindWebp divides by.
        aspectRatio = cameraResolution;
    }

    public final void setWebpWidth(int webpWidth) {
        this.webpWidth = webpWidth;
    }

    public final void setWebpAutoplay(boolean isAutoPlay) {
        webpAutoplay = isAutoPlay;
    }

    public final void setVisibleRange(int visibleTop, int visibleBottom) {
        this.visibleTop = visibleTop;
        this.visibleBottom = visibleBottom;
    }

    @Override
    public void onDetachedFromWindow() {
        if (loadingView != null) {
            loadingView.hideDelayed();
        }

        super.onDetachedFromWindow();
    }

    public final void bind(T data, int position) {
        this.data = data;
        this.position = position;
    }

    /** 改变动画状态 */
    public final void updatePlayback() {
        if (isOnScreen()) {
            // Only a stopped animation is started.
            if (!isWebpPlaying()) {
                Animatable animatable = getWebpAnim();

                if (animatable != null) {
                    animatable.start();
                }
            }
        } else {
            stopWebp();
        }
    }

    /** 停止动画播放 */
    public final void stopWebp() {
        if (isWebpPlaying()) {
            Animatable animatable = getWebpAnim();

            if (animatable != null) {
                animatable.stop();
            }
        }
    }

    /** 子类可覆盖的回调，默认空实现 */
    protected void onPlaybackStart() {}

    public void bindWebp() {
        // Without data, nothing is sized or bound.
        if (data == null) {
            return;
        }

        float ratio = aspectRatio;

        // For example, webpWidth 540 and ratio 0.75 give height 720; a ratio of 0 or less keeps
        // the current layout params.
        if (Float.compare(ratio, 0f) > 0) {
            float webpHeight = webpWidth / ratio;
            ViewGroup.LayoutParams lp = webpView.getLayoutParams();

            // Layout params are reassigned only on change, which avoids a layout request when the
            // view already has the right size.
            if (lp.width != webpWidth || lp.height != (int) webpHeight) {
                lp.width = webpWidth;
                lp.height = (int) webpHeight;

                webpView.setLayoutParams(lp);
            }
        }

        if (loadingView != null) {
            loadingView.setCoverColor(getWebpCoverColor());

            if (isWebpPlaying()) {
                loadingView.setVisibility(GONE);
            } else {
                loadingView.setVisibility(VISIBLE);
            }

            // The out listener is installed only when a loading view exists.
            webpView.setOutListener(new WebpOutListener(this));
        }

        // webpAutoplay is passed on each bind, and the same perfListener instance serves every
        // bind of this view.
        webpView.bind(data.getWebpUrl(), data.getCoverUrl(), perfListener, webpAutoplay);
    }

    /** 是否处于可见范围内 */
    public boolean isOnScreen() {
        return isWithinVisibleRange(getTop(), getBottom());
    }

    /** 动画是否在播放 */
    private boolean isWebpPlaying() {
        Animatable webpAnim = getWebpAnim();

        return webpAnim != null ? webpAnim.isRunning() : false;
    }

    protected final Animatable getWebpAnim() {
        DraweeController controller = webpView.getController();

        return controller == null ? null : controller.getAnimatable();
    }

    /** 根据坐标判断动画播放范围 */
    protected final boolean isWithinVisibleRange(int localTop, int localBottom) {
        // Top and bottom are in parent coordinates: top 200 and bottom 600 give a center of 400,
        // which lies outside a range of 0 to 380; with the default range of 0 to 0, only a center
        // of exactly 0 counts.
        int thisCenterY = localTop + (localBottom - localTop) / 2;

        return (thisCenterY >= visibleTop && thisCenterY <= visibleBottom);
    }

    public abstract int getWebpCoverColor();
}
