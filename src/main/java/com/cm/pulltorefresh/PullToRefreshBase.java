/*
 * Places the loading layouts and a FrameLayout holding the refreshable view in a LinearLayout,
 * then drives a pull through a small state machine. onInterceptTouchEvent claims a gesture once
 * the view is at an allowed end and the finger moves past the touch slop along the scroll axis;
 * onTouchEvent then turns each move into a scroll through pullEvent and setHeaderScroll. Letting
 * go in RELEASE_TO_REFRESH with a listener set enters REFRESHING, which scrolls the loading layout
 * into view and then calls the listener; onRefreshComplete returns to RESET, which scrolls back to
 * 0. The scroll value is shared by all of these: negative values reveal the header, positive ones
 * the footer, and SmoothScrollRunnable animates between values.
 */
package com.cm.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cm.pulltorefresh.internal.LoadingLayout;
import com.cm.pulltorefresh.internal.RotateLoadingLayout;
import com.cm.pulltorefresh.internal.ViewCompat;
import com.cmcm.shine.R;

/**
 * A view (the refreshable view, e.g. a list) that can be pulled past its start or end. A pull far
 * enough and let go starts a refresh: the loading layout at that end stays shown and the listener
 * is told, until onRefreshComplete. The loading layouts sit outside the visible area (negative
 * padding) and are revealed by scrolling this view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** A pull moves the view by the finger's distance divided by this. */
    static final float FRICTION = 2.0f;
    /**
     * Length of every animated scroll made through smoothScrollTo.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * RESET is at rest; PULL_TO_REFRESH while the pull is within the loading layout's content
     * size; RELEASE_TO_REFRESH once past it; REFRESHING from release until onRefreshComplete.
     */
    enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    protected T refreshableView;
    /**
     * Holds the refreshable view and any empty view; it is the child with weight 1 between the
     * loading layouts.
     */
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    /**
     * PULL_FROM_START unless the ptrMode attribute or setMode says otherwise.
     */
    private PullToRefreshBase$Mode mode = PullToRefreshBase$Mode.PULL_FROM_START;
    /**
     * Never BOTH: the single end a pull or refresh works on, chosen by pull direction when mode is
     * BOTH.
     */
    private PullToRefreshBase$Mode currentMode;
    private State state = State.RESET;
    /**
     * When false, touches during a refresh are consumed so neither the child nor a new pull sees
     * them.
     */
    private boolean scrollingWhileRefreshingEnabled = false;

    /**
     * Platform distance a finger must move before it counts as a drag.
     */
    private int touchSlop;
    private float lastMotionX;
    private float lastMotionY;
    /**
     * Holds the X position instead when scrolling is horizontal; pull distances are measured from
     * this down position.
     */
    private float initialMotionY;
    /**
     * Set when onInterceptTouchEvent claims a drag; onTouchEvent moves the view only while it is
     * true.
     */
    private boolean isBeingDragged = false;

    private final Interpolator scrollInterpolator = new DecelerateInterpolator();
    /**
     * The running animation, kept so that a new one can stop it first.
     */
    private SmoothScrollRunnable currentSmoothScroll;

    private PullToRefreshBase$OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // getPullToRefreshScrollDirection is abstract and called during construction, so a
        // subclass must answer it without relying on its own fields.
        setOrientation(getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // This TypedArray is passed to createLoadingLayout and handleStyledAttributes before
        // recycle, so neither may keep it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            // mapIntToValue falls back to PULL_FROM_START for a number that matches no mode.
            mode = PullToRefreshBase$Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }

        // The subclass builds its view here, from the superclass constructor, before the
        // subclass's field initializers have run.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 with zero length along the axis lets the wrapper take all the space the loading
        // layouts leave.
        super.addView(refreshableViewWrapper, -1, getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Both loading layouts are always built; updateUIForMode decides which are attached.
        headerLayout = createLoadingLayout(context, PullToRefreshBase$Mode.PULL_FROM_START, a);
        footerLayout = createLoadingLayout(context, PullToRefreshBase$Mode.PULL_FROM_END, a);

        if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
            Drawable background = a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground);
            if (background != null) {
                refreshableView.setBackgroundDrawable(background);
            }
        }
        // Defaults to false; a subclass may change it in handleStyledAttributes, which runs next.
        scrollingWhileRefreshingEnabled = a.getBoolean(
                R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);

        handleStyledAttributes(a);
        a.recycle();

        // Runs last so the layouts exist; the view has no size yet, so the loading layouts get
        // size 0 until onSizeChanged.
        updateUIForMode();
    }

    /** The wrapped view, e.g. the ListView. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    public final PullToRefreshBase$Mode getMode() {
        return mode;
    }

    public final void setMode(PullToRefreshBase$Mode mode) {
        // Only a real change rebuilds the layouts, which also resets currentMode.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    /** The end being pulled or refreshing now. */
    public final PullToRefreshBase$Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(PullToRefreshBase$OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /** Ends a refresh: the loading layout hides again. */
    public final void onRefreshComplete() {
        // Does nothing unless refreshing, so extra calls have no effect.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        scrollingWhileRefreshingEnabled = enabled;
    }

    /** No pull indicator is drawn, so the setting has no effect. */
    public void setShowIndicator(boolean showIndicator) {
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract PullToRefreshBase$Orientation getPullToRefreshScrollDirection();

    /** True when the refreshable view shows its very start, so a pull there may begin. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its very end. */
    protected abstract boolean isReadyForPullEnd();

    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase$Mode mode, TypedArray attrs) {
        // Starts invisible; setHeaderScroll shows it only while it is pulled into view.
        LoadingLayout layout = new RotateLoadingLayout(context, mode, getPullToRefreshScrollDirection(), attrs);
        layout.setVisibility(View.INVISIBLE);
        return layout;
    }

    /** Lets subclasses read their own attributes of the PullToRefresh styleable. */
    protected void handleStyledAttributes(TypedArray attrs) {
    }

    protected final FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    /**
     * Puts in the loading layouts the mode uses and hides them beyond the edges.
     */
    protected void updateUIForMode() {
        // Removing first lets the method run repeatedly without adding a layout twice.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            // The header goes before the wrapper at index 0 and the footer at the end; both start
            // at size 0 and are resized next.
            super.addView(headerLayout, 0, loadingLayoutParams(0));
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, loadingLayoutParams(0));
        }
        refreshLoadingViewsSize();
        // For BOTH the start end is assumed until a pull picks one.
        currentMode = mode != PullToRefreshBase$Mode.BOTH ? mode : PullToRefreshBase$Mode.PULL_FROM_START;
    }

    private LinearLayout.LayoutParams loadingLayoutParams(int size) {
        return getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                ? new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
    }

    /**
     * Half the view's length along the scroll axis: a 1000 px tall view gives 500.
     */
    private int getMaximumPullScroll() {
        return getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                ? Math.round(getWidth() / FRICTION) : Math.round(getHeight() / FRICTION);
    }

    /**
     * Each loading layout gets the largest pull as its size and lies just beyond its edge.
     */
    private void refreshLoadingViewsSize() {
        // Example: a 1000 px tall view gives 500 * 1.2 = 600, so the header is 600 px tall and top
        // padding of -600 puts it above the visible area; since pulls are clamped to 500, its far
        // 100 px stay hidden.
        int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        int start = 0;
        int end = 0;
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.setLayoutParams(loadingLayoutParams(maximumPullScroll));
            start = -maximumPullScroll;
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.setLayoutParams(loadingLayoutParams(maximumPullScroll));
            end = -maximumPullScroll;
        }
        // Padding changes only on the scroll axis; the other two sides keep their values.
        if (getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL) {
            setPadding(start, getPaddingTop(), end, getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), start, getPaddingRight(), end);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sizes depend on getWidth or getHeight, which hold the new size from here on.
        refreshLoadingViewsSize();
        // the new sizes are applied in a later layout pass
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private boolean isReadyForPull() {
        // For BOTH either end will do; the intercept code then checks which end matches the pull
        // direction.
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With DISABLED every touch goes to the child.
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        int action = event.getAction();
        // Up or cancel ends the gesture before anything else is checked.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once claimed, later events of the gesture go to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // During a refresh with scrolling off, moves are taken from the child, which keeps
                // the list still.
                if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
                    return true;
                }
                if (isReadyForPull()) {
                    boolean horizontal = getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL;
                    float position = horizontal ? event.getX() : event.getY();
                    // diff is the distance along the scroll axis since the last recorded position;
                    // oppositeDiff is the distance across it.
                    float diff = position - (horizontal ? lastMotionX : lastMotionY);
                    float oppositeDiff = horizontal ? event.getY() - lastMotionY : event.getX() - lastMotionX;
                    // Example with a slop of 16: a move of 30 along the axis and 10 across passes;
                    // 30 along and 40 across does not, leaving the touch to the child.
                    if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(oppositeDiff)) {
                        // A positive diff (down or right) pulls the start, a negative one the end;
                        // each end's readiness is checked again because in BOTH isReadyForPull may
                        // have passed for the other end.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            // The last position is reset but initialMotionY is kept from
                            // ACTION_DOWN, so the distance already moved counts towards the pull.
                            setLastMotion(event);
                            isBeingDragged = true;
                            if (mode == PullToRefreshBase$Mode.BOTH) {
                                currentMode = PullToRefreshBase$Mode.PULL_FROM_START;
                            }
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            setLastMotion(event);
                            isBeingDragged = true;
                            if (mode == PullToRefreshBase$Mode.BOTH) {
                                currentMode = PullToRefreshBase$Mode.PULL_FROM_END;
                            }
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Positions are recorded only when an end is ready at the moment of touch.
                if (isReadyForPull()) {
                    setLastMotion(event);
                    initialMotionY = getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                            ? event.getX() : event.getY();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        return isBeingDragged;
    }

    private void setLastMotion(MotionEvent event) {
        lastMotionX = event.getX();
        lastMotionY = event.getY();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        // As in the intercept, touches during a refresh are swallowed when scrolling is not
        // allowed.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    setLastMotion(event);
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps later events of the gesture coming to this view.
                if (isReadyForPull()) {
                    setLastMotion(event);
                    initialMotionY = getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                            ? event.getX() : event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A release past the threshold starts a refresh only when there is a listener
                    // to tell; otherwise the view resets.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener2 != null) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    // A drag during a refresh springs back to 0 but leaves the refresh running.
                    if (isRefreshing()) {
                        smoothScrollTo(0, null);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Moves the view with the finger (by half its distance) and switches between "pull" and
     * "release" once the loading layout is fully out.
     */
    private void pullEvent() {
        // The last position was updated just before this call by onTouchEvent.
        float last = getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL ? lastMotionX : lastMotionY;
        int newScrollValue;
        int itemDimension;
        if (currentMode == PullToRefreshBase$Mode.PULL_FROM_END) {
            // Pulling the end, an upward drag makes initialMotionY - last positive: 300 px gives
            // 150. Movement the other way is clamped to 0, so the view does not move toward the
            // header.
            newScrollValue = Math.round(Math.max(initialMotionY - last, 0) / FRICTION);
            itemDimension = footerLayout.getContentSize();
        } else {
            // Pulling the start, a 300 px downward drag gives min(-300, 0) / 2 = -150, a negative
            // scroll that reveals the header.
            newScrollValue = Math.round(Math.min(initialMotionY - last, 0) / FRICTION);
            itemDimension = headerLayout.getContentSize();
        }
        setHeaderScroll(newScrollValue);
        // During a refresh the view still moves but the state and loading layout are left
        // unchanged.
        if (newScrollValue != 0 && !isRefreshing()) {
            // The pull as a share of the content size, e.g. 150 over 100 gives 1.5; max(..., 1)
            // avoids dividing by zero when the content size is 0.
            float scale = Math.abs(newScrollValue) / (float) Math.max(itemDimension, 1);
            LoadingLayout layout = currentMode == PullToRefreshBase$Mode.PULL_FROM_END ? footerLayout : headerLayout;
            layout.onPull(scale);
            // The content size is the threshold: with 100 px content, a scroll of 100 stays
            // PULL_TO_REFRESH, 101 switches to RELEASE_TO_REFRESH, and moving back to 100 or less
            // switches back.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    protected final void setHeaderScroll(int value) {
        int maximumPullScroll = getMaximumPullScroll();
        // Clamped to the largest pull on either side, e.g. -700 becomes -500 in a 1000 px view.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        // the loading layouts show only while some of them is pulled into view
        if (value < 0) {
            headerLayout.setVisibility(View.VISIBLE);
        } else if (value > 0) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.INVISIBLE);
            footerLayout.setVisibility(View.INVISIBLE);
        }
        if (getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    /**
     * The RESET and REFRESHING hooks it calls are protected, so subclasses can extend them.
     */
    final void setState(State state) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                (currentMode == PullToRefreshBase$Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == PullToRefreshBase$Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing(true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the refreshing state at the pulled end; with doScroll the view first settles so that
     * the loading layout is just in view, then the listener is told.
     */
    protected void onRefreshing(boolean doScroll) {
        // Every attached loading layout shows the refreshing look, not only the pulled one.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }
        Runnable tellListener = new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        };
        if (doScroll) {
            // Settles at the content size, e.g. -100 for a 100 px header, so just the content is
            // in view; the listener runs only after this animation finishes.
            int target = currentMode == PullToRefreshBase$Mode.PULL_FROM_END
                    ? footerLayout.getContentSize() : -headerLayout.getContentSize();
            smoothScrollTo(target, tellListener);
        } else {
            // Without scrolling the listener is told at once, within this call.
            tellListener.run();
        }
    }

    /** Back to rest: the loading layouts reset and scroll out of view. */
    protected void onReset() {
        // Clears any drag so the next touch starts fresh.
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        // The layouts become invisible when this scroll reaches 0.
        smoothScrollTo(0, null);
    }

    private void callRefreshListener() {
        if (onRefreshListener2 != null) {
            // Any mode other than PULL_FROM_END counts as a pull down.
            if (currentMode == PullToRefreshBase$Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh();
            } else {
                onRefreshListener2.onPullDownToRefresh();
            }
        }
    }

    protected final void smoothScrollTo(int scrollValue, Runnable whenDone) {
        // Only one animation runs at a time: the previous one is stopped and its callback dropped.
        if (currentSmoothScroll != null) {
            currentSmoothScroll.stop();
        }
        int oldScrollValue = getPullToRefreshScrollDirection() == PullToRefreshBase$Orientation.HORIZONTAL
                ? getScrollX() : getScrollY();
        // When already at the target, the scroll is applied and the callback run at once, without
        // waiting for a frame.
        if (oldScrollValue != scrollValue) {
            currentSmoothScroll = new SmoothScrollRunnable(oldScrollValue, scrollValue, whenDone);
            post(currentSmoothScroll);
        } else {
            setHeaderScroll(scrollValue);
            if (whenDone != null) {
                whenDone.run();
            }
        }
    }

    private final class SmoothScrollRunnable implements Runnable {
        private final int scrollFrom;
        private final int scrollTo;
        private final Runnable whenDone;
        private boolean running = true;
        /**
         * -1 marks a run that has not started; timing begins at the first frame, not at posting.
         */
        private long startTime = -1;

        SmoothScrollRunnable(int scrollFrom, int scrollTo, Runnable whenDone) {
            this.scrollFrom = scrollFrom;
            this.scrollTo = scrollTo;
            this.whenDone = whenDone;
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = System.currentTimeMillis();
            if (startTime == -1) {
                startTime = now;
            }
            // Example: 100 ms into 200 gives fraction 0.5, which the decelerate curve maps to
            // 0.75, so a scroll from 0 to -100 stands at -75.
            float fraction = Math.min(1f, (now - startTime) / (float) SMOOTH_SCROLL_DURATION_MS);
            int current = scrollFrom + Math.round((scrollTo - scrollFrom) * scrollInterpolator.getInterpolation(fraction));
            setHeaderScroll(current);
            if (fraction < 1f) {
                // The next step runs on the next animation frame.
                ViewCompat.postOnAnimation(PullToRefreshBase.this, this);
            } else {
                // Cleared so a stale post cannot run the callback again.
                running = false;
                if (whenDone != null) {
                    whenDone.run();
                }
            }
        }

        void stop() {
            running = false;
            // Also drops any pending post so no further frame runs.
            removeCallbacks(this);
        }
    }
}
