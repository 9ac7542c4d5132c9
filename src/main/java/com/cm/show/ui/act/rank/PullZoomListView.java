/*
 * ListView whose header stretches when the user drags down at the top of the list. The header is
 * forced to a square of the screen width. The stretch is tracked as currentScale, the ratio of the
 * header's bottom to its resting height, kept between 1 and maxScale. Touch-down, in both
 * onInterceptTouchEvent and onTouchEvent, resets the gesture fields and marks any running
 * ease-back finished. Move events resize the header. Up or cancel hands the current ratio to
 * ZoomAnimationTask and posts it on this view.
 */
package com.cm.show.ui.act.rank;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cm.common.common.DimenUtils;

public class PullZoomListView extends ListView {
    static final Interpolator zoomInterpolator = new QuintOutInterpolator();
    private ZoomAnimationTask pullHelper;
    private int screenWidth;
    /**
     * Upper bound for the stretched header height, 4/3 of the screen width. For example, 1080 px
     * wide gives 1440.
     */
    private int maxHeaderHeight;
    ViewGroup headerView;
    /**
     * Resting header height. addHeaderView sets it to the screen width; onLayout reads it from the
     * laid-out header if it is still 0.
     */
    int headerHeight;
    /**
     * The value -1 in these gesture fields means no drag is in progress. Down sets them and up or
     * cancel clears them.
     */
    int activePointerId = -1;
    float touchY = -1.0f;
    float currentScale = -1.0f;
    float maxScale = -1.0f;

    public PullZoomListView(Context context) {
        super(context);
        init(context);
    }

    public PullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.screenWidth = DimenUtils.getScreenWidth(context);
        this.maxHeaderHeight = (this.screenWidth * 4) / 3;
        this.pullHelper = new ZoomAnimationTask(this);
    }

    @Override
    public void addHeaderView(View headerView) {
        super.addHeaderView(headerView);
        // The cast requires the header to be a ViewGroup.
        this.headerView = (ViewGroup) headerView;
        int width = this.screenWidth;
        int height = this.screenWidth;
        ViewGroup.LayoutParams param = this.headerView.getLayoutParams();
        if (param == null) {
            // A fresh AbsListView.LayoutParams is used when the header has none yet. Either way
            // the header is sized screen width by screen width.
            param = new AbsListView.LayoutParams(width, height);
        }
        param.width = width;
        param.height = height;
        this.headerView.setLayoutParams(param);
        this.headerHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case 0:
            // Marks any running ease-back as finished before a new drag starts.
            if (!this.pullHelper.finished) {
                this.pullHelper.finished = true;
            }
            this.touchY = ev.getY();
            this.activePointerId = ev.getPointerId(0);
            // Divides by headerHeight, so a header must already be set. With a width of 1080 and a
            // resting height of 1080, maxScale is 1440/1080, about 1.33.
            this.maxScale = (1.0f * ((float) this.maxHeaderHeight)) / ((float) this.headerHeight);
            // currentScale starts from the header's present size, so a drag that interrupts an
            // ease-back continues from the partly stretched height.
            this.currentScale = (1.0f * ((float) this.headerView.getBottom())) / ((float) this.headerHeight);
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fallback for a header whose height was not set when it was added.
        if (this.headerHeight == 0 && this.headerView != null) {
            this.headerHeight = this.headerView.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.headerView == null) {
            return super.onTouchEvent(ev);
        }
        int pointerIndex;
        // The low byte is the action code: 0 down, 1 up, 2 move, 3 cancel, 4 outside, 5 pointer
        // down, 6 pointer up.
        switch (ev.getAction() & 255) {
        case 0:
        case 4:
            if (!this.pullHelper.finished) {
                this.pullHelper.finished = true;
            }
            this.touchY = ev.getY();
            this.activePointerId = ev.getPointerId(0);
            this.maxScale = (1.0f * ((float) this.maxHeaderHeight)) / ((float) this.headerHeight);
            this.currentScale = (1.0f * ((float) this.headerView.getBottom())) / ((float) this.headerHeight);
            break;
        case 1:
        case 3:
            // ACTION_UP and ACTION_CANCEL clear the gesture state. If the header is still
            // stretched, a 200 ms ease-back starts from its current height ratio.
            this.touchY = -1.0f;
            this.activePointerId = -1;
            this.maxScale = -1.0f;
            this.currentScale = -1.0f;
            // The ease-back starts only when the header is at or above its resting height. When
            // the header is scrolled partly off screen, its bottom is below headerHeight.
            if (!(this.headerView == null || this.headerView.getBottom() < this.headerHeight)) {
                ZoomAnimationTask zoomAnimationTask = this.pullHelper;
                if (zoomAnimationTask.listView.headerView != null) {
                    zoomAnimationTask.startTime = SystemClock.currentThreadTimeMillis();
                    zoomAnimationTask.duration = 200;
                    zoomAnimationTask.scale = ((float) zoomAnimationTask.listView.headerView.getBottom()) / ((float) zoomAnimationTask.listView.headerHeight);
                    zoomAnimationTask.finished = false;
                    zoomAnimationTask.listView.post(zoomAnimationTask);
                }
            }
            break;
        case 2:
            pointerIndex = ev.findPointerIndex(this.activePointerId);
            if (pointerIndex != -1) {
                // A move with no baseline first takes its own position, so that move's delta is
                // zero.
                if (this.touchY == -1.0f) {
                    this.touchY = ev.getY(pointerIndex);
                }
                // The header is stretched only while it is fully on screen. Otherwise the baseline
                // just follows the finger and the list scrolls.
                if (this.headerView.getBottom() >= this.headerHeight) {
                    ViewGroup.LayoutParams params = this.headerView.getLayoutParams();
                    float y = ev.getY(pointerIndex);
                    float newScale = (float) this.headerView.getBottom();
                    // the header follows half of the finger movement
                    newScale = (((y - this.touchY) + newScale) / ((float) this.headerHeight) - this.currentScale) / 2.0f + this.currentScale;
                    // Example: headerHeight 1080, bottom 1080, currentScale 1.0, finger moves 100
                    // px down gives newScale ((100+1080)/1080 - 1)/2 + 1 ≈ 1.046, a height of
                    // about 1130. If the header is at rest and the finger moves up, the header is
                    // reset to its resting height and the list scrolls normally.
                    if (!(this.currentScale <= 1.0f && newScale < this.currentScale)) {
                        this.currentScale = Math.min(Math.max(newScale, 1.0f), this.maxScale);
                        params.height = (int) (((float) this.headerHeight) * this.currentScale);
                        // A height at or above the maximum is not applied, so the header stays at
                        // its last smaller size.
                        if (params.height < this.maxHeaderHeight) {
                            this.headerView.setLayoutParams(params);
                        }
                        this.touchY = ev.getY(pointerIndex);
                        // Consuming the move keeps the list from scrolling while the header
                        // stretches.
                        return true;
                    }
                    params.height = this.headerHeight;
                    this.headerView.setLayoutParams(params);
                    return super.onTouchEvent(ev);
                }
                this.touchY = ev.getY(pointerIndex);
                break;
            }
            break;
        case 5:
            // A new finger takes over the drag from its own position.
            pointerIndex = ev.getActionIndex();
            this.touchY = ev.getY(pointerIndex);
            this.activePointerId = ev.getPointerId(pointerIndex);
            break;
        case 6:
            // Shifting the action right by 8 gives the index of the pointer that went up.
            int pointerIndexUp = ev.getAction() >> 8;
            // If the lifted finger was the tracked one and not index 0, tracking moves to the
            // pointer at index 0.
            if (ev.getPointerId(pointerIndexUp) == this.activePointerId && pointerIndexUp != 0) {
                this.touchY = ev.getY(0);
                this.activePointerId = ev.getPointerId(0);
            }
            this.touchY = ev.getY(ev.findPointerIndex(this.activePointerId));
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Estimates the scroll offset as if every row had the first visible row's height. Once past
     * position 0 it also adds the list's height. Example: position 2, row height 300, top -50,
     * list height 1600 gives 600 + 50 + 1600 = 2250. With no children it returns 0.
     */
    public int getNowScrollY() {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return 0;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        int top = childAt.getTop();
        int bottom = 0;
        if (firstVisiblePos > 0) {
            bottom = getHeight();
        }
        return ((firstVisiblePos * childAt.getHeight()) - top) + bottom;
    }

    /**
     * Resting header height, the base that the scale ratios are measured from.
     */
    public int getDefaulHeaderHeight() {
        return this.headerHeight;
    }
}
