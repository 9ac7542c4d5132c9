/*
 * Stand-in for PLA_AbsListView of the maker's multi-column list library com.cm.multicolumnlist
 * (not served): a vertically scrolling list whose items fill columns (each item goes into the
 * shortest column), under full-width header views and above full-width footer views. Every item's
 * view is kept as a child, in adapter order after the headers. The items' views are asked of the
 * adapter when the data changes if the list has its width; a list not laid out yet (or hidden while
 * empty) asks for them when it is laid out, its width then known, as the real list does. The
 * column count comes from the layout's plaColumnNumber (two by default).
 */
package com.cm.multicolumnlist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class PLA_AbsListView extends PLA_AdapterView<ListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private static final int DEFAULT_COLUMNS = 2;

    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemsChanged();
        }

        @Override
        public void onInvalidated() {
            itemsChanged();
        }
    };
    private final List<View> headers = new ArrayList<View>();
    private final List<View> footers = new ArrayList<View>();
    private final List<View> items = new ArrayList<View>();
    private final List<Integer> itemTypes = new ArrayList<Integer>();
    /** The adapter's data changed since the item views were last built. */
    private boolean itemsDirty;
    private final int columnCount;

    private OnScrollListener onScrollListener;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /** How far the content is scrolled up. */
    protected int scrollOffset;
    private int contentHeight;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public PLA_AbsListView(Context context) {
        this(context, null);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PLA_AbsListView);
        columnCount = Math.max(1, a.getInt(R.styleable.PLA_AbsListView_plaColumnNumber, DEFAULT_COLUMNS));
        a.recycle();
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        for (View item : items) {
            removeView(item);
        }
        items.clear();
        itemTypes.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        itemsChanged();
    }

    /** The empty state follows the data at once; the item views once the list has its width. */
    private void itemsChanged() {
        updateEmptyStatus();
        if (getWidth() > 0) {
            rebuildItems();
            invalidate();
        } else {
            itemsDirty = true;
        }
        requestLayout();
    }

    /** A full-width view above the items. */
    public void addHeader(View view) {
        headers.add(view);
        addView(view, headers.size() - 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A full-width view below the items. */
    protected void addFooter(View view) {
        footers.add(view);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    /** Headers, items and footers, as positions count them. */
    public int getCount() {
        return headers.size() + (adapter == null ? 0 : adapter.getCount()) + footers.size();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    /**
     * The items from the adapter, reusing the view each position had when its type is the same.
     */
    private void rebuildItems() {
        itemsDirty = false;
        int count = adapter == null ? 0 : adapter.getCount();
        List<View> old = new ArrayList<View>(items);
        List<Integer> oldTypes = new ArrayList<Integer>(itemTypes);
        items.clear();
        itemTypes.clear();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            View convert = (i < old.size() && oldTypes.get(i) == type) ? old.get(i) : null;
            View view = adapter.getView(i, convert, this);
            items.add(view);
            itemTypes.add(type);
        }
        for (View view : old) {
            if (!items.contains(view)) {
                removeViewInLayout(view);
            }
        }
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i);
            int index = headers.size() + i;
            if (view.getParent() != this) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                addViewInLayout(view, index, lp != null ? lp : new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), true);
            } else if (indexOfChild(view) != index) {
                removeViewInLayout(view);
                addViewInLayout(view, index, view.getLayoutParams(), true);
            }
        }
    }

    private int columnWidth(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / columnCount);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int fullWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int itemWidth = MeasureSpec.makeMeasureSpec(columnWidth(width), MeasureSpec.EXACTLY);
        int total = getPaddingTop() + getPaddingBottom();
        int[] columns = new int[columnCount];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            boolean isItem = items.contains(child);
            child.measure(isItem ? itemWidth : fullWidth, heightSpec(child));
            if (isItem) {
                columns[shortest(columns)] += child.getMeasuredHeight();
            } else {
                total += child.getMeasuredHeight();
            }
        }
        total += columns[tallest(columns)];
        int height;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else if (mode == MeasureSpec.AT_MOST) {
            height = Math.min(total, MeasureSpec.getSize(heightMeasureSpec));
        } else {
            height = total;
        }
        setMeasuredDimension(width, height);
    }

    private static int heightSpec(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp != null && lp.height >= 0) {
            return MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private static int shortest(int[] columns) {
        int index = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columns[i] < columns[index]) {
                index = i;
            }
        }
        return index;
    }

    private static int tallest(int[] columns) {
        int index = 0;
        for (int i = 1; i < columns.length; i++) {
            if (columns[i] > columns[index]) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int colWidth = columnWidth(r - l);
        if (itemsDirty && r > l) {
            rebuildItems();
            int itemWidth = MeasureSpec.makeMeasureSpec(colWidth, MeasureSpec.EXACTLY);
            for (View item : items) {
                if (item.getVisibility() != View.GONE) {
                    item.measure(itemWidth, heightSpec(item));
                }
            }
            // the list's own height may follow its new items: measure it again
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
        int y = getPaddingTop();
        for (View header : headers) {
            if (header.getVisibility() != View.GONE) {
                header.layout(left, y - scrollOffset, left + header.getMeasuredWidth(), y - scrollOffset + header.getMeasuredHeight());
                y += header.getMeasuredHeight();
            }
        }
        int[] columns = new int[columnCount];
        for (View item : items) {
            if (item.getVisibility() == View.GONE) {
                continue;
            }
            int column = shortest(columns);
            int top = y + columns[column] - scrollOffset;
            int x = left + column * colWidth;
            item.layout(x, top, x + item.getMeasuredWidth(), top + item.getMeasuredHeight());
            columns[column] += item.getMeasuredHeight();
        }
        y += columns[tallest(columns)];
        for (View footer : footers) {
            if (footer.getVisibility() != View.GONE) {
                footer.layout(left, y - scrollOffset, left + footer.getMeasuredWidth(), y - scrollOffset + footer.getMeasuredHeight());
                y += footer.getMeasuredHeight();
            }
        }
        contentHeight = y + getPaddingBottom();
        if (scrollOffset > maxScrollOffset()) {
            scrollContentBy(maxScrollOffset() - scrollOffset);
        }
        reportScroll(false);
    }

    protected final int maxScrollOffset() {
        return Math.max(0, contentHeight - getHeight());
    }

    /** True when the content is scrolled to its top. */
    protected final boolean isAtTop() {
        return scrollOffset <= 0;
    }

    /** True when the content is scrolled to its end. */
    protected final boolean isAtBottom() {
        return scrollOffset >= maxScrollOffset();
    }

    /**
     * Scrolls the content by dy (positive: further down the list), within its bounds; returns how
     * far it moved.
     */
    protected final int scrollContentBy(int dy) {
        int target = Math.max(0, Math.min(maxScrollOffset(), scrollOffset + dy));
        int moved = target - scrollOffset;
        if (moved != 0) {
            scrollOffset = target;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(-moved);
            }
            invalidate();
            reportScroll(true);
        }
        return moved;
    }

    /** Scrolls back to the first position. */
    public void scrollToTop() {
        scroller.forceFinished(true);
        scrollContentBy(-scrollOffset);
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    /**
     * Tells the scroll listener which positions (headers, items, footers) are on screen; moved when
     * the content scrolled.
     */
    private void reportScroll(boolean moved) {
        int first = -1;
        int visible = 0;
        int position = 0;
        List<View> ordered = new ArrayList<View>(headers);
        ordered.addAll(items);
        ordered.addAll(footers);
        for (View view : ordered) {
            if (view.getVisibility() != View.GONE && view.getBottom() > 0 && view.getTop() < getHeight()) {
                if (first < 0) {
                    first = position;
                }
                visible++;
            }
            position++;
        }
        if (moved) {
            onScrolled(Math.max(first, 0), visible, getCount());
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, Math.max(first, 0), visible, getCount());
        }
    }

    /** For subclasses: the content scrolled. */
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** The last item's position (counting headers) on screen, -1 when none is. */
    protected final int getLastVisibleItemPosition() {
        int last = -1;
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i);
            if (view.getVisibility() != View.GONE && view.getTop() < getHeight()) {
                last = Math.max(last, i);
            }
        }
        return last;
    }

    protected final int getItemCount() {
        return items.size();
    }

    /** For subclasses: a drag by dy (positive: up the screen); true when they took it. */
    protected boolean onDrag(int dy) {
        return false;
    }

    /** For subclasses: the finger was lifted. */
    protected void onRelease() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downX = event.getX();
                downY = event.getY();
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop && Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                    dragging = true;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downX = event.getX();
                downY = event.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                }
                if (dragging) {
                    setScrollState(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    int dy = Math.round(lastY - y);
                    lastY = y;
                    if (!onDrag(dy)) {
                        scrollContentBy(dy);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    onRelease();
                    if (Math.abs(velocity) > minFlingVelocity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxScrollOffset());
                        setScrollState(OnScrollListener.SCROLL_STATE_FLING);
                        postInvalidateOnAnimation();
                    } else {
                        setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    clickAt(event.getX(), event.getY());
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            }
            default:
                return true;
        }
    }

    private void clickAt(float x, float y) {
        for (int i = 0; i < items.size(); i++) {
            View view = items.get(i);
            if (view.getVisibility() == View.VISIBLE && x >= view.getLeft() && x < view.getRight()
                    && y >= view.getTop() && y < view.getBottom()) {
                performItemClick(view, headers.size() + i, adapter.getItemId(i));
                return;
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollContentBy(scroller.getCurrY() - scrollOffset);
            if (scroller.isFinished()) {
                setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                postInvalidateOnAnimation();
            }
        } else if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            setScrollState(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
}
