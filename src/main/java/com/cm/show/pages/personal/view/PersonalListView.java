/*
 * List view with a stretchable header that grows when pulled down past its resting height. While
 * pulled, it shows a percent ring and then a progress bar, and on release a bounce runnable
 * shrinks the header back. The down, move and up events share pullRatio, maxPullRatio, lastTouchY
 * and activePointerId, so a down event has to come before moves for the ratios to be valid. Scroll
 * callbacks shift the header image for a parallax effect, forward to an optional outside listener,
 * and show or hide a floating view once the list scrolls past the header. headerHeight is read in
 * onLayout and is the baseline for every ratio.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class PersonalListView extends ListView implements
		AbsListView.OnScrollListener {
	static final Interpolator INTERPOLATOR = new EaseOutQuintInterpolator();

	private RelativeLayout headerView;
	FrameLayout headerContainer;
	private HeaderBounceRunnable bounceAnimator;
	private ImageView headerImage;
	private RelativeLayout floatView;
	private boolean floatViewShown = false;
	/**
	 * Resting header height, read from the header container during layout; it is the denominator
	 * of every pull ratio.
	 */
	int headerHeight;
	private AbsListView.OnScrollListener scrollListener;
	float lastTouchY;
	int activePointerId;
	private LinearLayout footerView;
	
	private int touchStartHeight;
	private ProgressBar progressBar;
	private ShowPercentView refreshPercentView;
	private ImageView shadowView;
	/**
	 * Current header height as a multiple of headerHeight during a drag; set to -1 on ACTION_UP.
	 */
	float pullRatio;
	/**
	 * Upper limit for pullRatio, worked out from touchStartHeight when a touch goes down.
	 */
	float maxPullRatio;
	/** 悬浮窗口距离顶部的距离 */
	private int floatViewOffset;
	public RelativeLayout getmHeaderView() {
		return headerView;
	}

	private boolean loadingTriggered;
	private OnLastItemShownListener lastItemShownListener;

	public void setOnLastItemShownListener(
			OnLastItemShownListener onLastItemShownListener) {
		this.lastItemShownListener = onLastItemShownListener;
	}

	public void setProgressBarVisiable(boolean isVisiable) {
		if (isVisiable)
			progressBar.setVisibility(View.VISIBLE);
		else
			progressBar.setVisibility(View.INVISIBLE);
	}

	public void setFooterView(boolean isVisiable) {
		if (isVisiable)
			footerView.setVisibility(View.VISIBLE);
		else
			footerView.setVisibility(View.GONE);
	}

	public void setFloatView(View floatView) {
		this.floatView = (RelativeLayout) floatView;
		this.floatView.setOnClickListener(new ScrollToTopClickListener(this));
	}

	public void setHeaderImage(int resId) {
		headerImage.setImageResource(resId);
	}

	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		case 0:
			// A new touch stops any running bounce, so the drag starts from the header's current
			// size.
			if (!bounceAnimator.finished)
				bounceAnimator.finished = true;
			this.lastTouchY = paramMotionEvent.getY();
			this.activePointerId = paramMotionEvent.getPointerId(0);
			
			// A start height of 450 over a header height of 300 gives 1.5. headerHeight must
			// already be non-zero from onLayout.
			maxPullRatio = touchStartHeight * 1.0F / headerHeight;
			
			// A bottom of 300 over 300 gives 1.
			pullRatio = headerContainer.getBottom() * 1.0F / headerHeight;
			break;

		}
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Read only while it is still zero, so later layouts with a stretched header do not
		// replace the baseline.
		if (this.headerHeight == 0) {
			this.headerHeight = this.headerContainer.getHeight();
		}
	}

	/**
	 * Estimates scroll distance by treating every row as the height of the first visible child.
	 * Example: first visible position 2, child top -40, child height 100 and list height 800 give
	 * 40 + 200 + 800 = 1040. At position 0 the result is just 40.
	 */
	public int getNowScrollY() {
		View c = getChildAt(0);
		if (c == null) {
			return 0;
		}
		int firstVisiblePosition = getFirstVisiblePosition();
		int top = c.getTop();
		return -top + firstVisiblePosition * c.getHeight()
				+ (firstVisiblePosition > 0 ? getHeight() : 0);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// f is how far the header has scrolled up out of view. While the header is partly hidden,
		// the image is scrolled by three quarters of that: f = 100 scrolls the image to y = -75,
		// so it moves more slowly than the list.
		float f = this.headerHeight - this.headerContainer.getBottom();
		if ((f > 0.0F) && (f < this.headerHeight)) {
			this.headerImage.scrollTo(0, -(int) (f * 0.75));
		} else if (headerImage.getScrollY() != 0){
			this.headerImage.scrollTo(0, 0);
		}
		int i;
		if (this.scrollListener != null) {
			this.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		i = getNowScrollY();
		// The float view appears once the scroll reaches headerHeight minus floatViewOffset and
		// hides when the scroll drops back to or below that point. floatViewShown stops either
		// change from repeating on every scroll.
		if ((!this.floatViewShown)
				&& (i >= this.headerHeight - floatViewOffset)) {
			if (floatView != null) {
				this.floatView.setVisibility(View.VISIBLE);
				this.floatViewShown = true;
			}
		} else if ((this.floatViewShown)
				&& (i <= this.headerHeight - floatViewOffset)
				&& (i <= this.headerHeight)) {
			this.floatView.setVisibility(View.GONE);
			this.floatViewShown = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& getAdapter().getCount() >= 50
				&& lastItemShownListener != null) {
			getFooterViewsCount();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		boolean handled = true;
		// Masking with 0xFF drops the pointer index bits, so pointer-down events match
		// ACTION_POINTER_DOWN.
		switch (paramMotionEvent.getAction() & 0xFF) {

		// ACTION_DOWN falls through and shares the ACTION_OUTSIDE handling.
		case MotionEvent.ACTION_DOWN:// 按下

		case MotionEvent.ACTION_OUTSIDE: {
			if (!this.bounceAnimator.finished) {
				this.bounceAnimator.finished = true;
			}
			this.lastTouchY = paramMotionEvent.getY();
			this.activePointerId = paramMotionEvent.getPointerId(0);
			maxPullRatio = touchStartHeight * 1.0F / headerHeight;
			pullRatio = this.headerContainer.getBottom() * 1.0F / this.headerHeight;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			int pointerIndex = paramMotionEvent.getActionIndex();
			this.lastTouchY = paramMotionEvent.getY(pointerIndex);
			this.activePointerId = paramMotionEvent.getPointerId(pointerIndex);
			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN: {
			// Shifting the action right by 8 gives the pointer index, the same shift as
			// ACTION_POINTER_INDEX_SHIFT.
			int pointerIndex = paramMotionEvent.getAction() >> 8;
			if (paramMotionEvent.getPointerId(pointerIndex) == this.activePointerId) {
				if (pointerIndex != 0) {
					this.lastTouchY = paramMotionEvent.getY(0);
					this.activePointerId = paramMotionEvent.getPointerId(0);
				}
			}
			int pp = paramMotionEvent.findPointerIndex(activePointerId);
			if (-1 != pp) {
				this.lastTouchY = paramMotionEvent.getY(pp);
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Pulling more than a third of headerHeight past rest (over 100px for a 300px header)
			// switches to the progress bar once per drag. loadingTriggered is cleared on
			// ACTION_UP.
			if (this.headerContainer.getBottom() - headerHeight > headerHeight / 3) {
				if (!loadingTriggered) {
					setProgressBarVisiable(true);
					setRotateProgressBarVisibility(false);
					loadingTriggered = true;
				}
			}

			int k = headerContainer.getBottom() - headerHeight > headerHeight / 3 ? progressBar
					.getVisibility() : View.GONE;

			int i = paramMotionEvent.findPointerIndex(this.activePointerId);
			if (i == -1)
				break;

			if (lastTouchY == -1) {
				lastTouchY = paramMotionEvent.getY(i);
			}
			// 当下拉超过一定的距离的时候才允许放大
			if (headerContainer.getBottom() < headerHeight) {
				// Keeps lastTouchY current while the header is not stretched, so the first
				// stretched frame measures from here and not from the down point.
				lastTouchY = paramMotionEvent.getY(i);
				break;
			}

			if (this.headerContainer.getBottom() > headerHeight) {

				setRotateProgressBarVisibility(true);

				// Turns the overshoot into degrees, with a third of headerHeight as one full turn.
				// For a 300px header, 50px gives 50 / 100 * 360 = 180, which
				// ShowPercentView.setDegree turns into 50 steps.
				int p = (int) ((float) (headerContainer.getBottom() - headerHeight)
						/ (headerHeight / 3) * 360f);

				if (!loadingTriggered) {
					refreshPercentView.setDegree(p);
				}

			}

			ViewGroup.LayoutParams localLayoutParams = this.headerContainer
					.getLayoutParams();

			// pullRatio:
			// 1、header.getHeight/headerHeight:当前的改变的高度的比例（分母是改变前的高度，移动容许的最大高度是可改变前的两倍）
			// 2、当前拖动的效果应该是从容易到难，[(移动的距离)/headerHeight:是本次拖动过程中移动距离的比例，此处如果移动的越多应该越难移动，到2倍出基本不能再移动了]
			// 3、每次移动应该是经过1中的系数/2 :1/2的比例，使容易的程度变小。
			float scale = ((paramMotionEvent.getY(i) - this.lastTouchY + this.headerContainer
					.getBottom()) / this.headerHeight - this.pullRatio)
					/ 2.0f + this.pullRatio;

			// scale halves the finger's movement relative to the current ratio. Example:
			// headerHeight 300, bottom 330, a 60px move and pullRatio 1.1 give (60 + 330) / 300 =
			// 1.3, then (1.3 - 1.1) / 2 + 1.1 = 1.2. If the header is at rest and the move would
			// shrink it, the height is reset and the list scrolls normally.
			if (this.pullRatio <= 1.0D && scale < this.pullRatio) {
				localLayoutParams.height = this.headerHeight;
				this.headerContainer.setLayoutParams(localLayoutParams);
				return super.onTouchEvent(paramMotionEvent);
			}

			// Kept between 1 and maxPullRatio; a height of twice headerHeight or more is not
			// applied.
			this.pullRatio = Math.min(Math.max(scale, 1.0F),
					maxPullRatio);

			localLayoutParams.height = (int) (this.headerHeight * this.pullRatio);
			if (localLayoutParams.height < 2 * this.headerHeight) {
				this.headerContainer.setLayoutParams(localLayoutParams);
			}
			this.lastTouchY = paramMotionEvent.getY(i);
			// Returning here without calling super keeps the list from scrolling while the header
			// is being stretched.
			return handled;
		}
		case MotionEvent.ACTION_UP: {// 离开时
			// Setting these to -1 marks that no drag is active; a lastTouchY of -1 makes the next
			// move read the touch position again.
			this.activePointerId = -1;
			this.lastTouchY = -1;
			this.maxPullRatio = -1;
			this.pullRatio = -1;
			setRotateProgressBarVisibility(false);

			if (this.headerContainer.getBottom() >= this.headerHeight) {

				this.bounceAnimator.startTime = SystemClock
						.currentThreadTimeMillis();
				this.bounceAnimator.duration = 200L;
				// overScroll is the released height as a multiple of headerHeight, so the bounce
				// shrinks the header from there back to 1 over 200ms.
				this.bounceAnimator.overScroll = (float) this.bounceAnimator.listView.headerContainer
						.getBottom()
						/ this.bounceAnimator.listView.headerHeight;
				this.bounceAnimator.finished = false;
				this.bounceAnimator.listView.post(this.bounceAnimator);
			}
			loadingTriggered = false;
			break;
		}
		default: {
			break;
		}
		}

		handled = super.onTouchEvent(paramMotionEvent);
		return handled;
	}
	
	private void setRotateProgressBarVisibility(boolean show) {
		if (refreshPercentView == null)
			return;

		// The ring is shown only when the progress bar is not already visible, and it starts at
		// zero degrees.
		if (show && refreshPercentView.getVisibility() != View.VISIBLE && progressBar.getVisibility() != View.VISIBLE) {
			refreshPercentView.setDegree(0);
			refreshPercentView.setVisibility(View.VISIBLE);
		} else if (!show && refreshPercentView.getVisibility() == View.VISIBLE) {
			refreshPercentView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener paramOnScrollListener) {
		// The listener is kept for forwarding from onScroll and onScrollStateChanged and is not
		// passed to ListView.
		this.scrollListener = paramOnScrollListener;
	}
	
	public void setShadow(int id){
		shadowView.setBackgroundResource(id);
	}

	public PersonalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnLastItemShownListener {
	}
}
