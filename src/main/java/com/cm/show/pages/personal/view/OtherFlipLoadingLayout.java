package com.cm.show.pages.personal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;
import com.cm.pulltorefresh.internal.LoadingLayout;
import com.cmcm.shine.R;

/**
 * Loading layout that turns its image half a turn on releaseToRefresh and back on pullToRefresh. The start-mode variant is drawn
 * as white text on black.
 */
@SuppressLint("ViewConstructor")
public class OtherFlipLoadingLayout extends LoadingLayout {

	private final Animation flipAnimation;

	private final Animation resetAnimation;

	public OtherFlipLoadingLayout(Context context, final PullToRefreshBase$Mode mode,
			final PullToRefreshBase$Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// The sign depends on mode, so start and end layouts turn in opposite directions. The
		// reset runs the same angle back to 0.
		final int rotateAngle = mode == PullToRefreshBase$Mode.PULL_FROM_START ? -180 : 180;

		flipAnimation = new RotateAnimation(0, rotateAngle, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		flipAnimation.setDuration(150);
		// Fill-after holds the image at the end angle once the 150 ms run ends. Without it the image would jump
		// back to 0 degrees.
		flipAnimation.setFillAfter(true);

		resetAnimation = new RotateAnimation(rotateAngle, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		resetAnimation.setDuration(150);
		resetAnimation.setFillAfter(true);
		// Only the start mode changes colours; the end mode keeps what the superclass constructor
		// set.
		if(mode == PullToRefreshBase$Mode.PULL_FROM_START){
		    setBackgroundColor(Color.parseColor("#000000"));
		    headerText.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
	}

	/**
	 * Sizes the image to a square of the larger drawable side, centres the drawable in it and rotates
	 * it about the centre. For a 20x40 drawable: a 40x40 square, offset (10, 0), pivot (20, 20). A
	 * null drawable changes nothing.
	 */
	@Override
	protected final void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			final ViewGroup.LayoutParams params = headerImage.getLayoutParams();
			final int maxSize = Math.max(dHeight, dWidth);
			params.height = maxSize;
			params.width = maxSize;
			headerImage.requestLayout();

			headerImage.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// Translate comes before rotate because the pivot is the square's centre. That pivot
			// matches the drawable's centre only after centring.
			matrix.postTranslate((params.width - dWidth) / 2f, (params.height - dHeight) / 2f);
			matrix.postRotate(getDrawableRotationAngle(), params.width / 2f, params.height / 2f);
			headerImage.setImageMatrix(matrix);
		}
	}

	@Override
	protected final void onPullImpl(float scaleOfLayout) {
	}

	@Override
	protected final void pullToRefreshImpl() {
		// The reset plays only while the flip is the current animation, so it never starts from
		// the unturned position.
		if (flipAnimation == headerImage.getAnimation()) {
			headerImage.startAnimation(resetAnimation);
		}
	}

	@Override
	protected final void refreshingImpl() {
		headerImage.clearAnimation();
		headerImage.setVisibility(View.INVISIBLE);
		headerProgress.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void releaseToRefreshImpl() {
		headerImage.startAnimation(flipAnimation);
	}

	@Override
	protected final void resetImpl() {
		headerImage.clearAnimation();
		headerProgress.setVisibility(View.GONE);
		headerImage.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	/**
	 * The static angle depends on mode and scrollDirection: 0 or 180 when vertical, 270 or 90 when
	 * horizontal. Any other mode yields 0.
	 */
	private float getDrawableRotationAngle() {
		float angle = 0f;

		switch (mode) {
		case PULL_FROM_END:
			angle = scrollDirection == PullToRefreshBase$Orientation.HORIZONTAL ? 90f : 180f;
			break;

		case PULL_FROM_START:
			angle = scrollDirection == PullToRefreshBase$Orientation.HORIZONTAL ? 270f : 0f;
			break;
		}

		return angle;
	}
}
