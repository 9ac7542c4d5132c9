/*
 * Adds pull readiness and end-of-list callbacks to PullToRefreshBase for AbsListView subclasses.
 * Each constructor registers this object as the list's scroll listener, so onScroll and
 * onScrollStateChanged see every scroll event first and then pass it to any listener set through
 * setOnScrollListener. onScroll records whether the last item is on screen and fires the
 * second-to-last callback when that item first comes into view; the last-item callback waits until
 * onScrollStateChanged reports idle. isReadyForPullStart and isReadyForPullEnd measure the first
 * and last child against the list's edges, and setEmptyView places the empty view inside the
 * wrapper frame over the list.
 */
package com.cm.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh over a list-like view: the start can be pulled when its first item is fully in
 * view, the end when its last one is; it also tells when the last items come into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * Updated in onScroll only while a last-item listener is set, and read when scrolling turns
     * idle.
     */
    private boolean lastItemVisible;
    /**
     * The value from the previous onScroll, so the second-to-last callback fires once each time
     * the item comes into view rather than on every scroll event.
     */
    private boolean lastSecondItemVisible;
    /**
     * The client's own listener; it is kept here because this object occupies the list's single
     * scroll-listener slot.
     */
    private AbsListView.OnScrollListener onScrollListener;
    private PullToRefreshBase$OnLastItemVisibleListener onLastItemVisibleListener;
    private PullToRefreshBase$OnLastSecondItemVisibleListener onLastSecondItemVisibleListener;
    private View emptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        // The list's one scroll-listener slot is taken here, so clients must go through
        // setOnScrollListener instead of setting it on the list.
        refreshableView.setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(this);
    }

    @Override
    public final PullToRefreshBase$Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase$Orientation.VERTICAL;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLastItemVisibleListener != null) {
            // Example: first 10, visible 5, total 15 gives 15 >= 15, true. An empty list never
            // counts as showing its last item.
            lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        }
        if (onLastSecondItemVisibleListener != null) {
            // True once index total-2 is in the visible range: first 8, visible 5, total 14 gives
            // 13 >= 13. Lists of one item or none never qualify.
            boolean visible = totalItemCount > 1 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            if (visible && !lastSecondItemVisible) {
                onLastSecondItemVisibleListener.onLastSecondItemVisible();
            }
            // Stored even when false, so scrolling away and back fires the callback again.
            lastSecondItemVisible = visible;
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Uses the value from the most recent onScroll; it fires on every stop with the last item
        // visible, not only the first.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && onLastItemVisibleListener != null
                && lastItemVisible) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /**
     * Stores the listener without touching the list's registration; it receives each event after
     * this class has handled it.
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(PullToRefreshBase$OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public final void setOnLastSecondItemVisibleListener(PullToRefreshBase$OnLastSecondItemVisibleListener listener) {
        onLastSecondItemVisibleListener = listener;
    }

    /**
     * Shows newEmptyView over the list while the list has no items; it moves into this view.
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        // The old empty view is removed only if it still sits in the wrapper, so one the caller
        // has moved elsewhere is left alone.
        if (emptyView != null && emptyView.getParent() == wrapper) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            // Made clickable so touches on the empty view are consumed by it rather than reaching
            // the views beneath.
            newEmptyView.setClickable(true);
            ViewParent parent = newEmptyView.getParent();
            // A view can have only one parent, so it is taken from any other ViewGroup before
            // being added to the wrapper, where it covers the list fully.
            if (parent instanceof ViewGroup && parent != wrapper) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            if (newEmptyView.getParent() == null) {
                wrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        // The list then shows or hides the empty view itself according to its adapter.
        refreshableView.setEmptyView(newEmptyView);
        emptyView = newEmptyView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // An absent or empty adapter counts as ready, so an empty list can always be pulled.
        android.widget.Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Checked for first visible positions 0 and 1; ready only when the first child's top is at
        // or below the list's top edge.
        if (refreshableView.getFirstVisiblePosition() <= 1) {
            View first = refreshableView.getChildAt(0);
            // No child yet, as before the first layout, means not ready.
            if (first != null) {
                return first.getTop() >= 0;
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        android.widget.Adapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Example: 20 rows gives last index 19, so the check runs when row 18 or 19 is the last
        // visible one; getChildAt counts only on-screen children, hence the subtraction of the
        // first visible position.
        int lastItemPosition = refreshableView.getCount() - 1;
        int lastVisiblePosition = refreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition - 1) {
            View last = refreshableView.getChildAt(lastVisiblePosition - refreshableView.getFirstVisiblePosition());
            if (last != null) {
                // Ready when that child's bottom lies within the list's height.
                return last.getBottom() <= refreshableView.getHeight();
            }
        }
        return false;
    }
}
