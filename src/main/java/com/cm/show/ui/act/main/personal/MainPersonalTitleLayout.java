/*
 * Title bar for the personal page, built on ShineActCustomTitleLayout. It adds a settings menu
 * button carrying a small dot, plus a round avatar in the center area that shows only in style 0.
 * The two-argument constructor builds the avatar frame and then applies style 1, so the avatar
 * starts hidden. ListScrollListener switches between the styles as the header scrolls.
 * setAvatorURL and setRedPointVisibility update the avatar and the dot afterwards.
 */
package com.cm.show.ui.act.main.personal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.ui.AvatorBgCircleShape;
import com.cm.show.ui.RoundShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cmcm.shine.R;

public final class MainPersonalTitleLayout extends ShineActCustomTitleLayout {
    private View redPointView;
    /**
     * Created in setupAvatorFrame and shown or hidden by setCustomStyle.
     */
    FrameLayout avatorFrame;
    private AsyncCircleImageView avatorView;

    public MainPersonalTitleLayout(Context context) {
        this(context, null);
    }

    /**
     * setupAvatorFrame has to run before setCustomStyle(1), so that the frame it hides exists; the
     * one-argument constructor goes through this path too.
     */
    public MainPersonalTitleLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        withMenu();
        ShineUIHelper.setVisibility(this.centerLayout, 0);
        setupAvatorFrame(context);
        this.avatorFrame.setOnClickListener(new PersonalTitleClickListener(this));
        setCustomStyle((byte) 1);
    }

    /**
     * Only calls super; a layout made directly through this constructor gets no avatar frame, and
     * avatorView stays null.
     */
    public MainPersonalTitleLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public final void setCustomStyle(byte b) {
        // The base style is applied first. This override only adds the avatar: 0 makes it VISIBLE,
        // 1 makes it GONE (8) so it takes no space, and other values leave it as it is.
        super.setCustomStyle(b);
        switch (b) {
            case (byte) 0:
                ShineUIHelper.setVisibility(this.avatorFrame, 0);
                return;
            case (byte) 1:
                ShineUIHelper.setVisibility(this.avatorFrame, 8);
                return;
            default:
                return;
        }
    }

    @Override
    public final View createMenuButton(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.main_personal_icon_setting);
        frameLayout.addView(imageView);
        // redPointView is assigned only here, so setRedPointVisibility has no view to act on until
        // this method has run.
        this.redPointView = new View(context);
        // The RoundShape gets a 2 dp value and the same color for both color arguments.
        this.redPointView.setBackgroundDrawable(new ShapeDrawable(new RoundShape(DimenUtils.dipToPx(context, 2.0f), Color.parseColor("#FC4D1E"), Color.parseColor("#FC4D1E"))));
        int px = DimenUtils.dipToPx(context, 10.0f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px, px);
        // Gravity 53 is Gravity.TOP | Gravity.RIGHT (48 | 5), pinning the 10 dp dot to the
        // top-right corner of the icon's frame.
        layoutParams.gravity = 53;
        frameLayout.addView(this.redPointView, layoutParams);
        return frameLayout;
    }

    @Override
    public final ViewGroup.LayoutParams createMenuLayoutParams(Context context) {
        // Reuses the base parameters, cast to FrameLayout.LayoutParams, and only adds a 12 dp
        // right margin.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) super.createMenuLayoutParams(context);
        layoutParams.rightMargin = DimenUtils.dipToPx(context, 12.0f);
        return layoutParams;
    }

    public final void setAvatorURL(String str) {
        // A null or empty URL shows the default avatar drawable instead of loading anything.
        if (TextUtils.isEmpty(str)) {
            this.avatorView.setImageResource(R.drawable.account_ico_avatar_default3x);
        } else {
            this.avatorView.loadImage(str, false);
        }
    }

    public final void setRedPointVisibility(int i) {
        ShineUIHelper.setVisibility(this.redPointView, i);
    }

    private void setupAvatorFrame(Context context) {
        this.avatorFrame = new FrameLayout(context);
        this.avatorFrame.setBackgroundDrawable(new ShapeDrawable(new AvatorBgCircleShape(-1)));
        // The 1 dp padding leaves a ring of the frame's circular background around the avatar
        // inside the 42 dp frame.
        int px = DimenUtils.dipToPx(context, 1.0f);
        this.avatorFrame.setPadding(px, px, px, px);
        px = DimenUtils.dipToPx(context, 42.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(px, px);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL, and -1 is RelativeLayout.TRUE.
        layoutParams.addRule(15, -1);
        layoutParams.leftMargin = DimenUtils.dipToPx(context, 12.0f);
        this.centerLayout.addView(this.avatorFrame, layoutParams);
        this.avatorView = new AsyncCircleImageView(context);
        // Non-clickable, so taps reach avatorFrame and its PersonalTitleClickListener.
        this.avatorView.setClickable(false);
        this.avatorView.setImageResource(R.drawable.account_ico_avatar_default3x);
        // -1 is MATCH_PARENT for both sizes, so the image fills the frame inside its padding.
        this.avatorFrame.addView(this.avatorView, new FrameLayout.LayoutParams(-1, -1));
    }
}
