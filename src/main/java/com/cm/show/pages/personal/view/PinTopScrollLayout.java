/*
 * Lets the user drag the layout's height between minHeight and maxHeight, passing up to extraRange
 * more on as scroll of an inner ScrollView. A touch down records the raw position and a start
 * height, which is the layout's own height plus the inner scroll. Each move sets the height to the
 * start height adjusted by finger travel, through applyHeight. On release the height animates or
 * flings with a Scroller, and computeScroll feeds each scroller position back into applyHeight.
 * The shared animating flag makes onTouchEvent ignore touches while an animation runs.
 */
package com.cm.show.pages.personal.view;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class PinTopScrollLayout extends RelativeLayout {

	private int minHeight;
	private int maxHeight;
	LinearLayout.LayoutParams contentLayoutParams;
	private ScrollView scrollView;
	Scroller scroller;
	private int startHeight;
	private int currentHeight;
	private float downRawY;
	private float downRawX;
	VelocityTracker velocityTracker;
	private int maxFlingVelocity;
	private int minFlingVelocity;
	private boolean animating;
	float density;
	private int extraRange;
	private View topView;
	private float downBoundA;
	private float downBoundB;
	private boolean pendingExpand;
	private boolean touchEnabled;
	private OnHeightChangedListener heightChangedListener;

	public void setTopView(View topView) {
		this.topView = topView;
	}

	
	public void onFinishInflate() {
		       this.density = getResources().getDisplayMetrics().density;
	   }

	public void computeScroll() {
		if (scroller != null) {
			if (scroller.computeScrollOffset()) {
				final int y = scroller.getCurrY();
				// A fling that was collapsing sets pendingExpand; if it stops between the two
				// bounds, it is replaced by an animation down to minHeight.
				if (pendingExpand && y > minHeight && y < maxHeight) {
					scroller.forceFinished(true);
					animateTo(y);
					pendingExpand = false;
					postInvalidate();
				} else {
					applyHeight(scroller.getCurrY());
				}
			} else {
				animating = false;
			}
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			boolean intercept = false;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				// The start height includes the inner scroll so a drag carries on from the
				// combined extent: height 400 plus scroll 50 gives 450.
				startHeight = getHeight() + scrollView.getScrollY();
				if (velocityTracker == null) {
					velocityTracker = VelocityTracker.obtain();
				} else {
					velocityTracker.clear();
				}
				velocityTracker.addMovement(event);
				// The scroller is stopped only when no animation is running.
				if (!animating && scroller != null) {
					scroller.forceFinished(true);
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				float rawX = event.getRawX();
				float rawY = event.getRawY();
				float dy = rawY - downRawY;
				float dx = rawX - downRawX;
				float k_d = Math.abs(dy);
				float k_dx = Math.abs(dx);
				// Dragging up makes the layout taller: start 450, down at raw y 600 and now at 560
				// give 490.
				currentHeight = startHeight + (int) downRawY - (int) rawY;
				applyHeight(currentHeight);
				int topViewHeight = this.topView.getHeight();
				// The event is left to the children when moving down with downBoundB equal to the
				// top view's height, or moving up with downBoundA equal to it; otherwise it is
				// intercepted.
				if ((rawY > downRawY && this.downBoundB == topViewHeight)
						|| (rawY < downRawY && this.downBoundA == topViewHeight)) {
					intercept = false;
				} else {
					intercept = true;
				}
			}
			}
			return intercept;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		if (animating) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
			float yVel = velocityTracker.getYVelocity();
			pendingExpand = false;
			// Below maxHeight the release animates: a net shrink goes to minHeight, and a net
			// growth runs a 350ms scroll up to maxHeight.
			if (currentHeight < maxHeight) { // need animation
				if (currentHeight - startHeight < 0) {
					animateTo(currentHeight);
				} else {
					int yCur = currentHeight;
					if (scroller != null) {
						scroller.startScroll(0, yCur, 0, maxHeight - yCur,
								350);
					}
					animating = true;
				}
			} else {
				// At maxHeight or above, a fast enough release flings within minHeight..maxHeight
				// + extraRange. The drag direction sets the sign of the velocity, and a collapsing
				// fling is marked pendingExpand.
				if (Math.abs(yVel) > minFlingVelocity) {
					if (currentHeight - startHeight < 0) {
						pendingExpand = true;
						yVel = Math.abs(yVel);
					} else {
						yVel = -Math.abs(yVel);
					}
					if (scroller != null) {
						scroller.fling(0, currentHeight, 0, -(int) yVel, 0,
								minHeight, 0, maxHeight + extraRange);
					}
				}
			}
			postInvalidate();
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int pointerCount = event.getPointerCount();
			if (pointerCount == 1) {
				float rawY = event.getRawY();
				currentHeight = startHeight + (int) downRawY - (int) rawY;
				applyHeight(currentHeight);
			}
			break;
		}
		return false;
	}

	private void applyHeight(int height) {
		try {
			// The height is clamped to minHeight..maxHeight + extraRange. The layout takes at most
			// maxHeight and the rest scrolls the inner ScrollView: with max 500 and extra 100, a
			// height of 560 gives a 500px layout and a scroll of 60.
			if (height < minHeight) {
				height = minHeight;
			} else if (height > maxHeight + extraRange) {
				height = maxHeight + extraRange;
			}
			// Within 5px of either bound, the animating flag is cleared.
			if (height - minHeight > 5 && height - maxHeight < -5) {
			} else {
				animating = false;
			}
			contentLayoutParams.height = Math.min(height, maxHeight);
			setLayoutParams(contentLayoutParams);
			int sroll = height - maxHeight;
			if (sroll > 0) {
				scrollView.scrollTo(0, sroll);
			} else {
				scrollView.scrollTo(0, 0);
			}

			if (heightChangedListener != null) {
				int currentViewHeight = Math.min(height, maxHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void animateTo(int height) {
		if (scroller != null) {
			// The animation always ends at minHeight; height is only where it starts.
			scroller.startScroll(0, height, 0, minHeight - height,
					350);
		}
		animating = true;
	}

	public ScrollView getScrollView() {
		return scrollView;
	}

	public void setOnHeightChangedListener(
			OnHeightChangedListener heightChangedListener) {
		this.heightChangedListener = heightChangedListener;
	}

	protected PinTopScrollLayout() {
		super(null);
	}

	public interface OnHeightChangedListener {
	}
}
