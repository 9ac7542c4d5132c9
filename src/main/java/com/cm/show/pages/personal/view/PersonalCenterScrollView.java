/*
 * Scroll view that inflates its own content, sizes a header area from the screen width plus a 20
 * dp offset, and stretches that header as the user drags down while it is not scrolled up.
 * onInterceptTouchEvent and onTouchEvent share pointer and ratio state (activePointerId,
 * lastTouchY, currentZoomRatio, maxZoomRatio): ACTION_DOWN seeds it and ACTION_UP clears it
 * through resetTouch. On release, a HeaderBounceAnimator is posted to shrink the header back.
 * Vertical scroll offsets go to an optional listener.
 */
package com.cm.show.pages.personal.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

public class PersonalCenterScrollView extends ScrollView {
	
	/**
	 * Header heights are the screen width divided by these ratios, plus headerOffset. For example,
	 * with a width of 1080 px and an offset of 60 px, the default height is 1140 and the maximum
	 * is 1500.
	 */
	private static final float MAX_RATIO = 0.75f;
	private static final float DEFAULT_RATIO = 1.0f;

	/**
	 * currentHeaderHeight is the height the header was last set to; getHeaderBottom adds it to the
	 * header's top in the window.
	 */
	int defaultHeaderHeight;
	int currentHeaderHeight;
	
	RelativeLayout headerLayout;
	
	private int headerOffset;
	private int screenWidth;
	private boolean scrollable = true;
	private boolean layoutReady = true;
	
	private View contentView;
	private int maxHeaderHeight;
	int activePointerId = MotionEvent.INVALID_POINTER_ID;
	/**
	 * A value of -1 marks lastTouchY and the zoom ratios as unset; resetTouch restores these
	 * markers.
	 */
	float lastTouchY = -1;
	float currentZoomRatio = -1;
	float maxZoomRatio = -1;
	private boolean zoomable = true;
	private PersonalCenterScrollView$OnScrollListener scrollListener;
	private int scrollY;
	
	private HeaderBounceAnimator bounceAnimator;
	
	public PersonalCenterScrollView(Context context) {
		super(context);
		init(context);
	}

	public PersonalCenterScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PersonalCenterScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		headerOffset = DimenUtils.dipToPx(context, 20.0F);
		screenWidth = DimenUtils.getScreenWidth(context);
		defaultHeaderHeight = (int) (screenWidth / DEFAULT_RATIO) + headerOffset;
		maxHeaderHeight = (int) (screenWidth / MAX_RATIO) + headerOffset;
		currentHeaderHeight = defaultHeaderHeight;
		// The content is inflated with no parent, so its layout params come from lp when it is
		// added.
		contentView = LayoutInflater.from(context).inflate(R.layout.personal_center_content_layout, null); 
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentView, lp);
		headerLayout = (RelativeLayout) contentView.findViewById(R.id.header_layout);
		// The header starts at the full screen width and the default height.
		resetLayoutSize(headerLayout, screenWidth, defaultHeaderHeight);
		
		bounceAnimator = new HeaderBounceAnimator(this);
	}

	/**
	 * Action >> 8 gives the lifted pointer's index. Nothing changes unless the lifted pointer is
	 * the active one; then the other of the first two pointers becomes active.
	 */
	private void handlePointerUp(MotionEvent event) {
		int pointerIndex = event.getAction() >> 8;
		int pointerId = event.getPointerId(pointerIndex);
		if (pointerId != this.activePointerId)
			return;
		int newIndex = (pointerIndex == 0) ? 1 : 0;
		this.lastTouchY = event.getY(newIndex);
		this.activePointerId = event.getPointerId(newIndex);
	}

	private void resetTouch() {
		this.activePointerId = MotionEvent.INVALID_POINTER_ID;
		this.lastTouchY = -1.0F;
		this.maxZoomRatio = -1.0F;
		this.currentZoomRatio = -1.0F;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(!zoomable){
			return super.onInterceptTouchEvent(ev);
		}
		
		boolean intercept;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: 
			activePointerId = ev.getPointerId(0);
			// This is the cap on the zoom ratio; with the numbers above, 1500 / 1140 gives about
			// 1.316.
			maxZoomRatio = (maxHeaderHeight * 1.0F) / defaultHeaderHeight;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int pointerIndex = ev.getActionIndex();
			final int pointerId = ev.getPointerId(pointerIndex);
			activePointerId = pointerId;
			break;
		}
		case MotionEvent.ACTION_UP:
			resetTouch();
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			handlePointerUp(ev);
			break;
		}
		// Whether to intercept is left to ScrollView; the cases above only track pointer state.
		intercept = super.onInterceptTouchEvent(ev);

		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(!zoomable){
			return super.onTouchEvent(ev);
		}
		
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE: {
			// findPointerIndex returns -1 when the active pointer is not in this event, and the
			// move is then skipped.
			int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex != -1) {
				if (lastTouchY == -1.0F) {
					lastTouchY = ev.getY(pointerIndex);
				}
				// Zooming happens only when the header's top in the window plus
				// currentHeaderHeight is at least the default height, which holds while the header
				// is not scrolled up.
				if (getHeaderBottom() >= defaultHeaderHeight) {
					ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
					// The target ratio is (finger delta + header bottom) / default height, and
					// newRatio moves halfway from currentZoomRatio toward it. For example, with a
					// default height of 1140, a ratio of 1.0, a bottom of 1140 and a 114 px drag,
					// the target is 1.1 and newRatio is 1.05.
					float newRatio = ((ev.getY(pointerIndex) - lastTouchY + headerLayout.getBottom()) / defaultHeaderHeight - currentZoomRatio)
							/ 2.0F + currentZoomRatio;
					// When the header is at or below ratio 1 and the drag is shrinking it, the
					// header is first snapped back to the default height.
					if ((currentZoomRatio <= 1.0D)
							&& (newRatio < currentZoomRatio)) {
						layoutParams.height = defaultHeaderHeight;
						headerLayout.setLayoutParams(layoutParams);
					}
					// The ratio is clamped into [1.0, maxZoomRatio]. A height that reaches
					// maxHeaderHeight is not applied, so currentHeaderHeight stays below it.
					currentZoomRatio = Math.min(Math
							.max(newRatio, DEFAULT_RATIO), maxZoomRatio);
					layoutParams.height = (int) (defaultHeaderHeight * currentZoomRatio);
					if (layoutParams.height < maxHeaderHeight) {
						headerLayout.setLayoutParams(layoutParams);
						currentHeaderHeight = layoutParams.height;
					}
					lastTouchY = ev.getY(pointerIndex);
				}
				// lastTouchY follows the finger even when no zoom happens, so each move's delta is
				// measured from the previous event.
				lastTouchY = ev.getY(pointerIndex);
			}
		}
			break;
		case MotionEvent.ACTION_UP:
			resetTouch();
			// The animator fields are set before post, so the posted run starts from the header's
			// current bottom-to-default ratio and lasts 200 ms.
			if (getHeaderBottom() >= defaultHeaderHeight) {
				// animate the header back to its default height
				HeaderBounceAnimator animator = bounceAnimator;
				animator.startTime = SystemClock.currentThreadTimeMillis();
				animator.duration = 200L;
				animator.overScroll = (float) animator.scrollView.headerLayout.getBottom()
						/ animator.scrollView.defaultHeaderHeight;
				animator.finished = false;
				animator.scrollView.post(animator);
			}
			break;
		case MotionEvent.ACTION_DOWN: 
		case MotionEvent.ACTION_OUTSIDE:
			// A new touch stops any running bounce. currentZoomRatio is taken from the current
			// header size, so a new drag continues from wherever the header is.
			if(!bounceAnimator.finished){
				bounceAnimator.finished = true;
			}
			lastTouchY = ev.getY();
			activePointerId = ev.getPointerId(0);
			maxZoomRatio = ((maxHeaderHeight * 1.0F) / defaultHeaderHeight);
			currentZoomRatio = (getHeaderBottom() * 1.0F / defaultHeaderHeight);
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			handlePointerUp(ev);
			// After the handover, lastTouchY is read from the new active pointer, so the next
			// move's delta does not jump.
			lastTouchY = ev.getY(ev.findPointerIndex(activePointerId));
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = ev.getActionIndex();
			final float Y = ev.getY(index);
			// A pointer that goes down later takes over the drag, and its Y becomes the new
			// reference.
			lastTouchY = Y;
			// save the ID of this pointer
			activePointerId = ev.getPointerId(index);
			break;
		}
		}
		boolean handle = super.onTouchEvent(ev);
		return handle;
	}

	private void resetLayoutSize(RelativeLayout layout, int width,
			int height) {
		// Nothing happens when layoutReady is false; a layout that has no params gets new ones.
		if (!this.layoutReady)
			return;
		ViewGroup.LayoutParams layoutParams = layout
				.getLayoutParams();
		if (layoutParams == null)
			layoutParams = new ViewGroup.LayoutParams(width, height);
		layoutParams.width = width;
		layoutParams.height = height;
		layout.setLayoutParams(layoutParams);
	}
	
	private int getHeaderBottom() {
		int[] location = new int[2];
		headerLayout.getLocationInWindow(location);
		// This is the window-space Y of the header's bottom edge, using the tracked height rather
		// than the measured one.
		return location[1] + currentHeaderHeight;
	}

	public void setScrollable(boolean scrollable) {
		if (!this.layoutReady)
			return;
		this.scrollable = scrollable;
	}
	
	public void setZoomable(boolean zoomable) {
		if (!this.layoutReady)
			return;
		this.zoomable = zoomable;
	}
	
	public void setOnScrollListener(PersonalCenterScrollView$OnScrollListener listener) {
		scrollListener = listener;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl,
			int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// t is stored in scrollY and passed on; nothing is stored when no listener is set.
			scrollListener.onScrolled(scrollY = t);
		}
	}
	
	static final Interpolator interpolator = new QuinticEaseOutInterpolator();

}
