/*
 * Third and last stage of the rating transition, run when the rating bar's upward slide ends. It
 * swaps the dialog from its rating layout to its button layout. It hides the image, title and
 * tips, shows the guide text and both buttons, then fades those three in together over 200 ms.
 */
package com.cm.show.ui.rate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.ShineUIHelper;

final class ButtonsRevealListener extends ShineUIHelper.SimpleAnimationListener {

    final ShineRateDialog dialog;

    /* 构造 */
    ButtonsRevealListener(ShineRateDialog d) {
        dialog = d;
    }

    /* 接口方法 */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // 切换到按钮布局并淡入
        Context ctx = dialog.getContext();
        // Bottom padding drops from the 38dp that onCreate sets to the 18dp used by the button
        // layout.
        dialog.containerLayout.setPadding(dialog.containerLayout.getPaddingLeft(), dialog.containerLayout.getPaddingTop(),
                dialog.containerLayout.getPaddingRight(), DimenUtils.dipToPx(ctx, 18));
        dialog.descImage.setVisibility(View.GONE);
        dialog.titleText.setVisibility(View.GONE);
        dialog.tipsView.setVisibility(View.GONE);
        dialog.guideText.setVisibility(View.VISIBLE);
        dialog.rateButton.setVisibility(View.VISIBLE);
        dialog.cancelButton.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dialog.ratingBar.getLayoutParams();
        // The 48dp margin matches the 48dp that RatingSlideListener subtracts from its slide
        // distance, so once the image and title are gone the bar is laid out where the slide left
        // it.
        params.topMargin = DimenUtils.dipToPx(ctx, 48);
        dialog.ratingBar.setLayoutParams(params);
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        // Fill-after keeps the views fully opaque once the fade ends; one animation object drives
        // all three views so they fade in step.
        animation.setFillAfter(true);
        dialog.guideText.startAnimation(animation);
        dialog.rateButton.startAnimation(animation);
        dialog.cancelButton.startAnimation(animation);
    }
}
