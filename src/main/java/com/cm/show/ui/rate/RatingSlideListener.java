/*
 * Second stage of the rating transition, run when the fade-out ends. It measures how far the
 * rating bar must move up to reach the place the relayout will give it. It slides the bar there
 * over 350 ms, then hands over to ButtonsRevealListener.
 */
package com.cm.show.ui.rate;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.ShineUIHelper;

final class RatingSlideListener extends ShineUIHelper.SimpleAnimationListener {

    /* 字段 */
    final ShineRateDialog dialog;

    /* 构造 */
    RatingSlideListener(ShineRateDialog d) {
        dialog = d;
    }

    /* 接口方法 */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // 将评分条上移到标题区域的位置
        Context ctx = dialog.getContext();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialog.descImage.getLayoutParams();
        // The offset sums the image margin and height, the title margin and height, and the bar's
        // own top margin, less the 48dp margin the bar gets afterwards; all values are pixels.
        int offset = params.topMargin + dialog.descImage.getHeight();
        params = (ViewGroup.MarginLayoutParams) dialog.titleText.getLayoutParams();
        offset += params.topMargin + dialog.titleText.getHeight();
        params = (ViewGroup.MarginLayoutParams) dialog.ratingBar.getLayoutParams();
        offset += params.topMargin;
        offset -= DimenUtils.dipToPx(ctx, 48);
        // The target is a fraction of the bar's own height: e.g. 20+100 for the image, 10+40 for
        // the title and 30 for the bar, minus 48, gives 152 px, so a 50 px bar moves by -3.04 of
        // its height.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, (0 - (offset * 1.0f / dialog.ratingBar.getHeight())));
        animation.setDuration(350);
        animation.setAnimationListener(new ButtonsRevealListener(dialog));
        dialog.ratingBar.startAnimation(animation);
    }
}
