/*
 * Builds the user page's title bar on the base custom title layout. It calls the base's
 * withTitleBack and withMenu, then adds to the base's center layout a right-aligned row of four 40
 * dp cells (avatar, favor, sound and share), each holding a centered 30 dp icon. Setters swap
 * icons and visibilities. Taps on favor, sound and share go to the base's component listener with
 * a byte code, and the favor code follows the favored state last set. The favor and menu
 * visibility comes from two inputs, self and the requested visibility, so either setter may be
 * called first.
 */
package com.cm.show.ui.act.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cmcm.shine.R;

/**
 * Title bar of the user page. Besides back (2) and menu (3) it holds the viewed user's avatar, a
 * favor or chat button (5 favor, 6 chat), the sound switch shown once the cover video is ready (7)
 * and the share button (1, id user_center_title_frame_fb).
 */
public final class UserCenterTitleLayout extends ShineActCustomTitleLayout {
    /** True while the cover video plays muted. */
    public boolean audioDisabled;
    /**
     * The own-page flag; it overrides actionVisibility in applyActionVisibility.
     */
    private boolean self;
    /**
     * The last result of LoginDataHelper.isFavored; it picks both the favor icon and the click
     * code, 5 or 6.
     */
    private boolean favored;
    /**
     * The visibility asked for by setActionVisibility, kept so that a later setFlagSelf(false)
     * restores it.
     */
    private int actionVisibility = View.VISIBLE;
    private final AsyncCircleImageView avatarView;
    private final FrameLayout favorFrame;
    private final ImageView favorIcon;
    private final FrameLayout soundFrame;
    private final ImageView soundIcon;
    private final ImageView shareIcon;

    public UserCenterTitleLayout(Context context) {
        this(context, null);
    }

    public UserCenterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        withTitleBack();
        withMenu();

        final int size = DimenUtils.dipToPx(context, 40.0F);
        final LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);

        final FrameLayout avatarFrame = new FrameLayout(context);
        avatarFrame.setId(R.id.user_center_title_frame_avator);
        this.avatarView = new AsyncCircleImageView(context);
        avatarFrame.addView(this.avatarView, createIconParams(context));
        // The avatar cell gets no click listener, so taps on it never reach onClick.
        actions.addView(avatarFrame, new LinearLayout.LayoutParams(size, size));

        this.favorFrame = new FrameLayout(context);
        this.favorFrame.setId(R.id.user_center_title_frame_favor);
        this.favorIcon = new ImageView(context);
        this.favorIcon.setImageResource(R.drawable.user_center_titlebar_icon_favor);
        this.favorFrame.addView(this.favorIcon, createIconParams(context));
        // This view is the click listener of three cells; onClick tells them apart by the ids set
        // here.
        this.favorFrame.setOnClickListener(this);
        actions.addView(this.favorFrame, new LinearLayout.LayoutParams(size, size));

        this.soundFrame = new FrameLayout(context);
        this.soundFrame.setId(R.id.user_center_title_frame_hd);
        this.soundIcon = new ImageView(context);
        this.soundIcon.setImageResource(R.drawable.user_center_titlebar_icon_sound_on);
        this.soundFrame.addView(this.soundIcon, createIconParams(context));
        this.soundFrame.setOnClickListener(this);
        // Starts hidden; only setVideoReady(true) shows it.
        this.soundFrame.setVisibility(View.GONE);
        actions.addView(this.soundFrame, new LinearLayout.LayoutParams(size, size));

        final FrameLayout shareFrame = new FrameLayout(context);
        shareFrame.setId(R.id.user_center_title_frame_fb);
        this.shareIcon = new ImageView(context);
        // Share starts with the disabled icon and only setShareEnabled(true) swaps it. Only the
        // icon changes: a tap on share still sends code 1.
        this.shareIcon.setImageResource(R.drawable.user_center_titlebar_icon_share_disable);
        shareFrame.addView(this.shareIcon, createIconParams(context));
        shareFrame.setOnClickListener(this);
        actions.addView(shareFrame, new LinearLayout.LayoutParams(size, size));

        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Aligned to the right edge, so the row widens leftward when the sound cell appears.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        this.centerLayout.addView(actions, params);
        // The center layout is made visible here because the row lives inside it.
        this.centerLayout.setVisibility(View.VISIBLE);
    }

    private static FrameLayout.LayoutParams createIconParams(Context context) {
        final int l = DimenUtils.dipToPx(context, 30.0F);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(l, l);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    public View createMenuButton(Context context) {
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.user_center_titlebar_icon_menu);
        // The icon is not clickable, so a tap on it is left to its parent view.
        imageView.setClickable(false);
        return imageView;
    }

    /**
     * On one's own page the favor button and the menu never show.
     */
    public final void setFlagSelf(boolean self) {
        this.self = self;
        applyActionVisibility();
    }

    /**
     * Shows or hides the actions on the other user (favor or chat, and the menu).
     */
    public final void setActionVisibility(int visibility) {
        this.actionVisibility = visibility;
        applyActionVisibility();
    }

    private void applyActionVisibility() {
        // Self always wins: on one's own page both stay GONE whatever was asked. Otherwise the
        // asked value, for example INVISIBLE, is applied to both.
        final int visibility = this.self ? View.GONE : this.actionVisibility;
        this.favorFrame.setVisibility(visibility);
        this.menuFrame.setVisibility(visibility);
    }

    public final void setShareEnabled(boolean enabled) {
        this.shareIcon.setImageResource(enabled ? R.drawable.user_center_titlebar_icon_share
                : R.drawable.user_center_titlebar_icon_share_disable);
    }

    /**
     * The button favors the user while not favored, and opens the chat once favored.
     */
    public final void setFavor(String relation) {
        // Stored as well as drawn: onClick reads it at tap time, so the code sent follows the last
        // relation given.
        this.favored = LoginDataHelper.isFavored(relation);
        this.favorIcon.setImageResource(this.favored ? R.drawable.user_center_titlebar_icon_chat
                : R.drawable.user_center_titlebar_icon_favor);
    }

    public final void setAvatorURL(String url) {
        this.avatarView.loadImage(url, true);
    }

    /**
     * The sound switch shows once the cover video can play.
     */
    public final void setVideoReady(boolean ready) {
        // Only the visibility changes; the icon set by setAudioDisable stays as it was.
        this.soundFrame.setVisibility(ready ? View.VISIBLE : View.GONE);
    }

    public final void setAudioDisable(boolean disable) {
        // The public flag only mirrors what was last set; a tap never flips it, the tap just
        // reports code 7.
        this.audioDisabled = disable;
        this.soundIcon.setImageResource(disable ? R.drawable.user_center_titlebar_icon_sound_off
                : R.drawable.user_center_titlebar_icon_sound_on);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is dropped, including ids that would fall through to the
        // base class.
        if (null == this.componentClickListener) {
            return;
        }
        switch (v.getId()) {
            case R.id.user_center_title_frame_fb:
                this.componentClickListener.onComponentClick(v, (byte) 1);
                break;
            case R.id.user_center_title_frame_favor:
                // Example: before any setFavor call, favored is false and a tap sends 5. After
                // setFavor with a relation that isFavored accepts, a tap sends 6.
                this.componentClickListener.onComponentClick(v, this.favored ? (byte) 6 : (byte) 5);
                break;
            case R.id.user_center_title_frame_hd:
                this.componentClickListener.onComponentClick(v, (byte) 7);
                break;
            case R.id.custom_title_layout:
                // A tap on the bar itself does nothing here; 1 is the share button.
                break;
            // Ids not matched above are left to the base class's handler.
            default:
                super.onClick(v);
                break;
        }
    }
}
