/*
 * First stage of the rating transition, run when the rating bar changes. It stores the rounded
 * rating on the dialog, picks the guide and button texts by that rating, locks the bar and fades
 * out the image, title and tips. The end of the fade hands over to RatingSlideListener.
 */
package com.cm.show.ui.rate;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RatingBar;

import com.cmcm.shine.R;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

    /* 字段 */
    final ShineRateDialog dialog;

    /* 构造 */
    RatingChangeListener(ShineRateDialog d) {
        dialog = d;
    }

    /* 接口方法 */
    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // 设置成员变量
        dialog.rating = Math.round(rating);
        // 设置显示数据
        if (dialog.rating < 5) {
            // Below 5 after rounding (e.g. 4.4 becomes 4) the texts point to feedback; Math.round
            // takes 4.5 up to 5, which gets the store-rating texts.
            dialog.guideText.setText(R.string.rate_dialog_desc_feedback);
            dialog.rateButton.setText(R.string.rate_dialog_btn_feedback);
        } else {
            dialog.guideText.setText(R.string.rate_dialog_desc_gp);
            dialog.rateButton.setText(R.string.rate_dialog_btn_rating);
        }
        // 禁用所有的触摸
        dialog.ratingBar.setOnRatingBarChangeListener(null);
        // Removing the change listener and consuming every touch make this run only once, so the
        // transition cannot restart mid-animation.
        dialog.ratingBar.setOnTouchListener(new TouchBlockListener(this));
        // 制造并播放动画
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        // Fill-after keeps the faded views invisible until ButtonsRevealListener sets them to
        // GONE.
        animation.setFillAfter(true);
        animation.setAnimationListener(new RatingSlideListener(dialog));
        dialog.descImage.startAnimation(animation);
        dialog.titleText.startAnimation(animation);
        dialog.tipsView.startAnimation(animation);
    }
}
