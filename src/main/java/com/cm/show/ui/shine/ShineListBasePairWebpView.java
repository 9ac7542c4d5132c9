/*
 * Abstract row that shows two WebP drawee views side by side, each with an optional loading view;
 * initView, called from the constructor, must create them. updateVisibility starts both animations
 * when the row's vertical center lies inside its parent AbsListView, and stops them otherwise or
 * for states 1 and 2. Detaching stops both and hides the loading views, and setWebpAspectRatio
 * resizes both drawees from viewWidth. The start, stop and hide helpers work through the drawee
 * controller's Animatable and leave views that are not VISIBLE alone.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cm.show.ui.anim.ShineCardLoadingView;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * 成对展示两个WebP动画的列表项View
 */
public abstract class ShineListBasePairWebpView extends LinearLayout {

    public InstrumentedDraweeView firstWebpView;
    public InstrumentedDraweeView secondWebpView;
    public ShineCardLoadingView firstLoadingView;
    public ShineCardLoadingView secondLoadingView;
    public int viewWidth;

    public ShineListBasePairWebpView(Context context) {
        super(context, null, 0);
        // Runs before any subclass constructor body or field initializer, so a subclass field with
        // an initializer would be reset after initView assigns it.
        initView(context);
    }

    public abstract void initView(Context context);

    @Override
    public void onDetachedFromWindow() {
        // Expects initView to have set both webp views, since they go to parameters marked
        // NonNull.
        stopAnimation(firstWebpView);
        stopAnimation(secondWebpView);

        if (firstLoadingView != null) {
            firstLoadingView.hideDelayed();
        }

        if (secondLoadingView != null) {
            secondLoadingView.hideDelayed();
        }

        super.onDetachedFromWindow();
    }

    /** 0：按是否处于父列表可见范围内播放或停止动画；1、2：停止动画 */
    public final void updateVisibility(int state) {
        switch (state) {
            case 0:
                int startPosY = getTop();
                int endPosY = getBottom();
                boolean within;

                ViewParent parent = getParent();

                // Outside an AbsListView the row counts as visible and its animations start.
                if (parent == null || !(parent instanceof AbsListView)) {
                    within = true;
                } else {
                    AbsListView parentView = (AbsListView) parent;

                    int parentTop = 0;
                    int parentBottom = parentView.getHeight();

                    // The center is in parent coordinates and is compared with 0 to the parent
                    // height: top 900 and bottom 1300 give a center of 1100, which in a list 1000
                    // px tall stops both animations.
                    int thisCenterY = startPosY + (endPosY - startPosY) / 2;

                    within = (thisCenterY >= parentTop && thisCenterY <= parentBottom);
                }

                if (within) {
                    startAnimation(firstWebpView);
                    startAnimation(secondWebpView);
                } else {
                    stopAnimation(firstWebpView);
                    stopAnimation(secondWebpView);
                }

                break;
            case 1:
            case 2:
                stopAnimation(firstWebpView);
                stopAnimation(secondWebpView);
                break;
        }
    }

    public void setWebpAspectRatio(float aspectRatio) {
        // Zero or negative ratios are ignored, so setAspectRatio never divides by them.
        if (Float.compare(aspectRatio, 0f) > 0) {
            setAspectRatio(firstWebpView, aspectRatio);
            setAspectRatio(secondWebpView, aspectRatio);
        }
    }


    public final void hideWebpViews() {
        ShineListBasePairWebpView.hideWebp(firstWebpView);
        ShineListBasePairWebpView.hideWebp(secondWebpView);
    }

    public final void setAspectRatio(@NonNull View view, float aspectRatio) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = this.viewWidth;

        // Height is width over ratio, truncated: viewWidth 720 and ratio 0.75 give 960; viewWidth
        // must be set before this, as a value of 0 yields a 0 by 0 view.
        int calculatedHeight = (int) (this.viewWidth / aspectRatio);

        lp.height = calculatedHeight;
        view.setLayoutParams(lp);
    }

    public static void hideWebp(@NonNull InstrumentedDraweeView webpView) {
        // Views that are already invisible are skipped; the animation stops before hiding because
        // stopAnimation only acts on VISIBLE views.
        if (View.INVISIBLE != webpView.getVisibility()) {
            ShineListBasePairWebpView.stopAnimation(webpView);
            webpView.setOnClickListener(null);
            webpView.setVisibility(View.INVISIBLE);
        }
    }

    private static void startAnimation(@NonNull InstrumentedDraweeView webpView) {
        // Only visible views with a controller and an Animatable are started, and a running
        // animation is not started again.
        if (webpView.getVisibility() == View.VISIBLE) {
            Animatable animatable = ShineListBasePairWebpView.getAnimatable(webpView);

            if (animatable != null) {
                if (!animatable.isRunning()) {
                    animatable.start();
                }
            }
        }
    }

    public static void stopAnimation(@NonNull InstrumentedDraweeView webpView) {
        if (webpView.getVisibility() == View.VISIBLE) {
            Animatable animatable = ShineListBasePairWebpView.getAnimatable(webpView);

            if (animatable != null) {
                if (animatable.isRunning()) {
                    animatable.stop();
                }
            }
        }
    }

    private static Animatable getAnimatable(@NonNull InstrumentedDraweeView webpView) {
        DraweeController controller = webpView.getController();

        return controller == null ? null : controller.getAnimatable();
    }

    public final void bindLoadingView(final ShineCardLoadingView loadingView, final InstrumentedDraweeView webpView, int coverColorRes) {
        // If either view is missing, nothing is bound.
        if (loadingView == null || webpView == null) {
            return;
        }

        loadingView.setCoverColor(coverColorRes);

        Animatable webpAnim = ShineListBasePairWebpView.getAnimatable(webpView);

        // The loading view is hidden when the drawee's animation is already running and shown
        // otherwise, for example on a drawee with no controller yet.
        if (webpAnim != null && webpAnim.isRunning()) {
            loadingView.setVisibility(GONE);
        } else {
            loadingView.setVisibility(VISIBLE);
        }

        webpView.setOutListener(new PairWebpOutListener(this, webpView, coverColorRes, loadingView));
    }
}
