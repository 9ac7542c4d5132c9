/*
 * Builds the indicator shown at one pulled end of a pull-to-refresh view and moves it through its
 * states. The constructor inflates the layout, picks gravity and labels by mode, applies the
 * styled attributes, sets the image and finally calls reset. Each public state method sets the
 * label and then calls its abstract hook, so subclasses handle only the image and spinner. Because
 * the constructor already calls setLoadingDrawable and reset, a subclass's hooks run before that
 * subclass's own fields are initialised.
 */
package com.cm.pulltorefresh.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;
import com.cmcm.shine.R;

/**
 * The view shown at a pulled end: an image, a progress spinner and a label that follow the pull
 * (pull, release, refreshing). Subclasses animate the image.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Linear, so a repeating rotation in a subclass turns at a constant speed.
     */
    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * The content frame inside this layout; getContentSize measures it, not the outer frame.
     */
    private final FrameLayout innerLayout;
    protected final ImageView headerImage;
    protected final ProgressBar headerProgress;
    protected final TextView headerText;

    /**
     * Decides the gravity, the labels and which end-specific drawable attribute is read.
     */
    protected final PullToRefreshBase$Mode mode;
    /**
     * Selects whether getContentSize reports width or height.
     */
    protected final PullToRefreshBase$Orientation scrollDirection;

    /**
     * Fixed once in the constructor by mode; reset shows pullLabel again.
     */
    private final CharSequence pullLabel;
    private final CharSequence refreshingLabel;
    private final CharSequence releaseLabel;

    public LoadingLayout(Context context, PullToRefreshBase$Mode mode, PullToRefreshBase$Orientation scrollDirection,
                         TypedArray attrs) {
        super(context);
        this.mode = mode;
        this.scrollDirection = scrollDirection;

        // Inflating with this as root attaches the views, which is why findViewById can find
        // fl_inner next.
        LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
        innerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        headerText = (TextView) innerLayout.findViewById(R.id.pull_to_refresh_text);
        headerProgress = (ProgressBar) innerLayout.findViewById(R.id.pull_to_refresh_progress);
        headerImage = (ImageView) innerLayout.findViewById(R.id.pull_to_refresh_image);

        // The start layout sits at the bottom of its slot, so it shows first as the pull begins;
        // the end layout at the top.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) innerLayout.getLayoutParams();
        // Every mode other than PULL_FROM_END, including both-ends modes, takes the start-side
        // branch.
        if (mode == PullToRefreshBase$Mode.PULL_FROM_END) {
            lp.gravity = Gravity.TOP;
            pullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
        } else {
            lp.gravity = Gravity.BOTTOM;
            pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
            refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
            releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        }

        // Stays null when attrs is null or sets no drawable, and then the subclass's default
        // resource is loaded.
        Drawable imageDrawable = null;
        if (attrs != null) {
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
                Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
                if (background != null) {
                    setBackgroundDrawable(background);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
                ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
                if (colors != null) {
                    headerText.setTextColor(colors);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
                imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
            }
            // ptrDrawableEnd for PULL_FROM_END, otherwise ptrDrawableStart; it is read after
            // ptrDrawable, so when both are set it wins.
            int endDrawable = mode == PullToRefreshBase$Mode.PULL_FROM_END
                    ? R.styleable.PullToRefresh_ptrDrawableEnd : R.styleable.PullToRefresh_ptrDrawableStart;
            if (attrs.hasValue(endDrawable)) {
                imageDrawable = attrs.getDrawable(endDrawable);
            }
        }
        if (imageDrawable == null) {
            // getDefaultDrawableResId runs during construction, so an override must not rely on
            // its own class's fields.
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }
        // Runs onLoadingDrawableSet and then resetImpl while the subclass constructor has not yet
        // run, so subclass fields are still null or zero there.
        setLoadingDrawable(imageDrawable);
        reset();
    }

    /** The height (or width) of what the layout shows; a pull this far can be released. */
    public final int getContentSize() {
        // Width for horizontal scrolling, height otherwise; 0 until the inner frame has been laid
        // out.
        return scrollDirection == PullToRefreshBase$Orientation.HORIZONTAL ? innerLayout.getWidth()
                : innerLayout.getHeight();
    }

    /**
     * The image is set first so the hook can read the new drawable's size.
     */
    public final void setLoadingDrawable(Drawable imageDrawable) {
        headerImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    /** scaleOfLayout: how far the end is pulled, 1 at its content size. */
    public final void onPull(float scaleOfLayout) {
        // For example, pulled half of getContentSize gives 0.5; values above 1 are passed on
        // unchanged.
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        // Each state method sets its label before the hook, so a hook may change the view but not
        // the text.
        headerText.setText(pullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        headerText.setText(releaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        headerText.setText(refreshingLabel);
        refreshingImpl();
    }

    public final void reset() {
        // Back to the pull label with the image visible; resetImpl undoes whatever the subclass
        // animated.
        headerText.setText(pullLabel);
        headerImage.setVisibility(View.VISIBLE);
        resetImpl();
    }

    /**
     * Used only when the styled attributes give no drawable.
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
