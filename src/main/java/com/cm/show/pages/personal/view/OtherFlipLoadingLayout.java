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
 * Loading layout that turns b half a turn on c() and back on a(). The start-mode variant is drawn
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
		flipAnimation.setInterpolator(a_2);
		flipAnimation.setDuration(150);
		// Fill-after holds b at the end angle once the 150 ms run ends. Without it b would jump
		// back to 0 degrees.
		flipAnimation.setFillAfter(true);

		resetAnimation = new RotateAnimation(rotateAngle, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		resetAnimation.setInterpolator(a_2);
		resetAnimation.setDuration(150);
		resetAnimation.setFillAfter(true);
		// Only the start mode changes colours; the end mode keeps what the superclass constructor
		// set.
		if(mode == PullToRefreshBase$Mode.PULL_FROM_START){
		    setBackgroundColor(Color.parseColor("#000000"));
		    d_2.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
	}

	/**
	 * Sizes b to a square of the larger drawable side, centres the drawable in it and rotates it
	 * about the centre. For a 20x40 drawable: a 40x40 square, offset (10, 0), pivot (20, 20). A
	 * null drawable changes nothing.
	 */
	@Override
	protected final void a(Drawable imageDrawable) {
		if (null != imageDrawable) {
			final int dHeight = imageDrawable.getIntrinsicHeight();
			final int dWidth = imageDrawable.getIntrinsicWidth();

			final ViewGroup.LayoutParams params = b.getLayoutParams();
			final int maxSize = Math.max(dHeight, dWidth);
			params.height = maxSize;
			params.width = maxSize;
			b.requestLayout();

			b.setScaleType(ImageView.ScaleType.MATRIX);
			Matrix matrix = new Matrix();
			// Translate comes before rotate because the pivot is the square's centre. That pivot
			// matches the drawable's centre only after centring.
			matrix.postTranslate((params.width - dWidth) / 2f, (params.height - dHeight) / 2f);
			matrix.postRotate(getDrawableRotationAngle(), params.width / 2f, params.height / 2f);
			b.setImageMatrix(matrix);
		}
	}

	@Override
	protected final void a(float scaleOfLayout) {
	}

	@Override
	protected final void a() {
		// The reset plays only while the flip is the current animation, so it never starts from
		// the unturned position.
		if (flipAnimation == b.getAnimation()) {
			b.startAnimation(resetAnimation);
		}
	}

	@Override
	protected final void b() {
		b.clearAnimation();
		b.setVisibility(View.INVISIBLE);
		c_2.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void c() {
		b.startAnimation(flipAnimation);
	}

	@Override
	protected final void d() {
		b.clearAnimation();
		c_2.setVisibility(View.GONE);
		b.setVisibility(View.VISIBLE);
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_flip;
	}

	/**
	 * The static angle depends on f and g: 0 or 180 when vertical, 270 or 90 when horizontal. Any
	 * other f yields 0.
	 */
	private float getDrawableRotationAngle() {
		float angle = 0f;

		switch (f) {
		case PULL_FROM_END:
			angle = g == PullToRefreshBase$Orientation.HORIZONTAL ? 90f : 180f;
			break;

		case PULL_FROM_START:
			angle = g == PullToRefreshBase$Orientation.HORIZONTAL ? 270f : 0f;
			break;
		}

		return angle;
	}
}
