/*
 * Tracks the image loading of an activity card and drives its loading overlay through increasing
 * statuses. Each callback first returns early when the overlay is GONE. onStaticPic sets status 1
 * on success or 3 on failure. onStaticPicReady raises a status below 2 to 2 on success.
 * onWebpReady asks the overlay to hide on success. The parent view owns the overlay and image view
 * that all three callbacks share.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;

import com.cm.show.ui.anim.ShineCardLoadingView;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

/**
 * 活动卡片的图片加载状态监听器
 */
final class ActivityCardPicListener implements InstrumentedDraweeView.IOutListener {

    final ShineCardActivityView activityView;

    /**
     * 构造器
     */
    ActivityCardPicListener(ShineCardActivityView parentView) {
        this.activityView = parentView;
    }

    @Override
    public final void onStaticPic(boolean isSuccess) {
        final ShineCardLoadingView loadingView = this.activityView.loadingView;

        //铺上纯色背景
        if (isSuccess) {
            final int coverColor = this.activityView.getCoverColor();
            this.activityView.webpView.setBackgroundColor(coverColor);
        }

        //如果正在隐藏loadingLayout,就不管了
        if (loadingView.getVisibility() != View.GONE) {
            // Statuses only move forward. With status 2 already set, a success (1) leaves it
            // alone, while a failure (3) still replaces it and shows the overlay again.
            final int status = (isSuccess ? 1 : 3);

            //未显示,或者当前状态落后时,才更新并显示
            if (!loadingView.shown || loadingView.getStatus() < status) {
                loadingView.setStatus((byte) status);
                loadingView.show();
            }
        }
    }

    @Override
    public final void onStaticPicReady(boolean isSuccess) {
        final ShineCardLoadingView loadingView = this.activityView.loadingView;

        //是否正在消失
        if (loadingView.getVisibility() == View.GONE) {
            return;
        }
        if (!isSuccess) {
            return;
        }

        //状态已不落后时不处理
        final int status = loadingView.getStatus();
        if (status >= 2) {
            return;
        }

        //补上状态
        loadingView.setStatus((byte) 2);
    }

    @Override
    public final void onWebpReady(boolean isSuccess) {
        final ShineCardLoadingView loadingView = this.activityView.loadingView;

        //是否正在消失
        if (loadingView.getVisibility() == View.GONE) {
            return;
        }

        if (!isSuccess) {
            return;
        }

        //显示完成,通知loadingLayout消失
        loadingView.requestHide();
    }

}
