/*
 * Custom View that draws a two-phase intro from a 0..1 progress value. In the first half a
 * centered background image fades in while sliding down into place. From 0.5 on, thirteen avatar
 * images appear one after another, each fading in as it grows upward from a fixed bottom-center
 * point. onDraw derives both phases from the same progress field and draws the end state when
 * animating is false. Avatar state is built in the constructor as AnimatedAvatar objects, and
 * onDetachedFromWindow drops every drawable, leaving the view empty afterwards.
 */
package com.cm.show.pages.login.activity.viewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public final class LoginViewPager4Anim extends View implements LoginViewPagerCreator$AnimationPager {
    private Drawable background;
    private int backgroundWidth;
    private int backgroundHeight;
    /**
     * How far above its resting spot the background starts (24dp); this shrinks to zero as the
     * background phase completes.
     */
    private int slideOffset;
    private List<AnimatedAvatar> avatars;
    /**
     * When this is false, onDraw treats progress as 1 and draws only the finished frame.
     */
    private boolean animating;
    private float progress;

    public LoginViewPager4Anim(Context context) {
        this(context, null);
    }

    public LoginViewPager4Anim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginViewPager4Anim(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The drawables load only in this constructor, so once onDetachedFromWindow releases them
        // they are not reloaded on that instance.
        this.background = context.getResources().getDrawable(R.drawable.first_login_act_pager4_anim_bg);
        this.backgroundWidth = this.background.getIntrinsicWidth();
        this.backgroundHeight = this.background.getIntrinsicHeight();
        this.slideOffset = DimenUtils.dipToPx(context, 24.0f);
        if (this.avatars == null) {
            this.avatars = new ArrayList();
        } else {
            this.avatars.clear();
        }
        Resources res = context.getResources();
        AnimatedAvatar animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_02));
        // Positions are fractions of the background size: x marks the avatar's horizontal center
        // and y its bottom edge. List order is draw order, so later entries paint over earlier
        // ones whatever their start times.
        animatedAvatar.setPosition(0.7100239f, 0.38109756f);
        animatedAvatar.setStartTime(0.52f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_03));
        animatedAvatar.setPosition(0.57875896f, 0.51829267f);
        animatedAvatar.setStartTime(0.53f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_04));
        animatedAvatar.setPosition(0.47732696f, 0.6859756f);
        animatedAvatar.setStartTime(0.55f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_05));
        animatedAvatar.setPosition(0.37350836f, 0.8719512f);
        animatedAvatar.setStartTime(0.58f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_06));
        animatedAvatar.setPosition(0.29832935f, 0.3902439f);
        animatedAvatar.setStartTime(0.6f);
        this.avatars.add(animatedAvatar);
        // Avatar 01 is added sixth but has the earliest start, 0.5, so it appears first while
        // later list entries still paint over it.
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_01));
        animatedAvatar.setPosition(0.38782817f, 0.5030488f);
        animatedAvatar.setStartTime(0.5f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_07));
        animatedAvatar.setPosition(0.14319809f, 0.51829267f);
        animatedAvatar.setStartTime(0.63f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_08));
        animatedAvatar.setPosition(0.09307876f, 0.875f);
        animatedAvatar.setStartTime(0.65f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_09));
        animatedAvatar.setPosition(0.24821003f, 0.7987805f);
        animatedAvatar.setStartTime(0.68f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_10));
        animatedAvatar.setPosition(0.6861575f, 0.6768293f);
        animatedAvatar.setStartTime(0.7f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_11));
        animatedAvatar.setPosition(0.5883055f, 0.86890244f);
        animatedAvatar.setStartTime(0.75f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_12));
        animatedAvatar.setPosition(0.93078756f, 0.86890244f);
        animatedAvatar.setStartTime(0.82f);
        this.avatars.add(animatedAvatar);
        animatedAvatar = new AnimatedAvatar(res.getDrawable(R.drawable.first_login_act_pager4_anim_avator_13));
        animatedAvatar.setPosition(0.78520286f, 0.8628049f);
        animatedAvatar.setStartTime(0.9f);
        this.avatars.add(animatedAvatar);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // After this the view measures 0x0 and onDraw draws nothing, because nothing reloads the
        // background or avatars.
        this.background = null;
        for (AnimatedAvatar avatar : this.avatars) {
            avatar.drawable = null;
        }
        this.avatars.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.background == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED fall back to the intrinsic
        // background size, even beyond an AT_MOST limit: a 300px image under wrap_content in a
        // 200px parent still measures 300.
        int width = MeasureSpec.EXACTLY != widthSpecMode ? this.backgroundWidth : widthSpecSize;
        int height = MeasureSpec.EXACTLY != heightSpecMode ? this.backgroundHeight : heightSpecSize;
        setMeasuredDimension(width, height);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.background != null) {
            int i;
            float progress = this.animating ? this.progress : 1.0f;
            // Background fades in and slides into place during the first half
            if (Float.compare(progress, 0.5f) >= 0) {
                progress = 1.0f;
            } else {
                // Maps the first half onto 0..1: progress 0.25 becomes 0.5, giving alpha 127 with
                // the image half of slideOffset above its centered spot.
                progress /= 0.5f;
            }
            // At exactly 0 the background is skipped; otherwise it is drawn unscaled at its
            // intrinsic size, centered in the view.
            if (Float.compare(progress, 0.0f) > 0) {
                int canvasWidth = getWidth();
                int canvasHeight = getHeight();
                int bdWidth = this.background.getIntrinsicWidth();
                int bdHeight = this.background.getIntrinsicHeight();
                float x = (((float) (canvasWidth - bdWidth)) / 2.0f) + 0.0f;
                float y = ((((float) (canvasHeight - bdHeight)) / 2.0f) + 0.0f) - (((float) this.slideOffset) * (1.0f - progress));
                this.background.setBounds((int) x, (int) y, (int) ((((float) bdWidth) + x) - 0.0f), (int) ((((float) bdHeight) + y) - 0.0f));
                this.background.setAlpha((int) (255.0f * progress));
                this.background.draw(canvas);
            }
            boolean z = false;
            int canvasWidth2 = getWidth();
            int canvasHeight2 = getHeight();
            float bdWidth2 = (float) this.background.getIntrinsicWidth();
            float bdHeight2 = (float) this.background.getIntrinsicHeight();
            float bgX = ((((float) canvasWidth2) - bdWidth2) / 2.0f) + 0.0f;
            float bgY = ((((float) canvasHeight2) - bdHeight2) / 2.0f) + 0.0f;
            // Avatars use the raw progress again, not the background's doubled value, so their
            // start times lie on the overall 0..1 scale.
            if (this.animating) {
                progress = this.progress;
            } else {
                progress = 1.0f;
            }
            // Each avatar grows and fades in from its own start time
            float avatarProgress;
            for (AnimatedAvatar animatedAvatar : this.avatars) {
                if (animatedAvatar.drawable == null) {
                    z = true;
                } else {
                    z = false;
                }
                // i works as a draw flag: it is 1 only for an avatar that still has its drawable
                // and whose start time progress has strictly passed.
                if (z) {
                    i = 0;
                } else {
                    if (Float.compare(progress, animatedAvatar.startTime) > 0) {
                        i = 1;
                    } else {
                        z = false;
                        i = 0;
                    }
                }
                if (i != 0) {
                    if (Float.compare(progress, animatedAvatar.startTime + animatedAvatar.duration) >= 0) {
                        avatarProgress = 1.0f;
                    } else {
                        // With start 0.52 and duration 0.1, progress 0.57 gives 0.5, which means
                        // half the intrinsic size and alpha 127.
                        avatarProgress = (progress - animatedAvatar.startTime) / animatedAvatar.duration;
                    }
                    if (Float.compare(avatarProgress, 0.0f) > 0) {
                        float width = ((float) animatedAvatar.width) * avatarProgress;
                        float height = ((float) animatedAvatar.height) * avatarProgress;
                        float x2 = (((float) animatedAvatar.x) * bdWidth2) - (width / 2.0f);
                        // The bottom edge stays at y times the background height while the height
                        // rises, so the image grows upward from a fixed point.
                        float y2 = (((float) animatedAvatar.y) * bdHeight2) - height;
                        // Offsets use bgX and bgY, the background's resting origin with no slide.
                        // No start time is below 0.5, so the background has already stopped moving
                        // whenever an avatar shows.
                        animatedAvatar.drawable.setBounds((int) (bgX + x2), (int) (bgY + y2), (int) (width + (bgX + x2)), (int) (height + (bgY + y2)));
                        animatedAvatar.drawable.setAlpha((int) (255.0f * avatarProgress));
                        animatedAvatar.drawable.draw(canvas);
                    }
                }
            }
        }
    }
}
