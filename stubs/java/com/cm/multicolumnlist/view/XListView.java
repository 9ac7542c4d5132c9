/*
 * Stand-in for XListView of the maker's multi-column list library com.cm.multicolumnlist (not
 * served): a PLA_AbsListView with pull-down refresh at the top and "load more" at the end (when
 * the list is scrolled to within preLoadStep items of its end, or pulled up there).
 */
package com.cm.multicolumnlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class XListView extends PLA_AbsListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** A pull moves the header by the finger's distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    public XListViewHeader headerView;
    /** The header's height while refreshing. */
    public int headerHeight;
    public boolean pullRefreshing;
    public IXListViewListener listViewListener;

    private final XListViewFooter footerView;
    private boolean enablePullRefresh = true;
    private boolean enablePullLoad = false;
    private boolean pullLoading;
    private int preLoadStep;
    private float pendingHeaderPull;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = new XListViewHeader(context);
        headerHeight = headerView.contentHeight;
        addHeader(headerView);
        headerView.setVisiableHeight(0);
        footerView = new XListViewFooter(context);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooter(footerView);
        footerView.setVisibility(View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        headerView.contentView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            pullLoading = false;
        }
        footerView.setState(XListViewFooter.STATE_NORMAL);
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Loading more starts once the list is scrolled to within this many items of its end. */
    public void setPreLoadStep(int step) {
        preLoadStep = Math.max(0, step);
    }

    /** Shows the header at height (0 hides it). */
    public void setHeaderHeight(int height) {
        headerView.setVisiableHeight(height);
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            headerView.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            footerView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        if (!enablePullLoad || pullLoading) {
            return;
        }
        pullLoading = true;
        footerView.setState(XListViewFooter.STATE_LOADING);
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    /**
     * This stub sets the header height at once, with no scrolling animation back to the target
     * height.
     */
    private void resetHeaderHeight() {
        int height = headerView.getVisiableHeight();
        if (pullRefreshing && height > headerHeight) {
            setHeaderHeight(headerHeight);
        } else if (!pullRefreshing) {
            setHeaderHeight(0);
        }
    }

    @Override
    protected boolean onDrag(int dy) {
        if (enablePullRefresh && isAtTop() && (dy < 0 || headerView.getVisiableHeight() > 0)) {
            pendingHeaderPull += -dy / OFFSET_RATIO;
            int step = (int) pendingHeaderPull;
            pendingHeaderPull -= step;
            setHeaderHeight(headerView.getVisiableHeight() + step);
            if (!pullRefreshing) {
                headerView.setState(headerView.getVisiableHeight() > headerHeight
                        ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
            }
            return true;
        }
        if (dy > 0 && isAtBottom()) {
            startLoadMore();
        }
        return false;
    }

    @Override
    protected void onRelease() {
        pendingHeaderPull = 0f;
        if (enablePullRefresh && !pullRefreshing && headerView.getVisiableHeight() > headerHeight) {
            pullRefreshing = true;
            headerView.setState(XListViewHeader.STATE_REFRESHING);
            if (listViewListener != null) {
                listViewListener.onRefresh();
            }
        }
        resetHeaderHeight();
    }

    @Override
    protected void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int items = getItemCount();
        if (items > 0 && getLastVisibleItemPosition() >= items - 1 - preLoadStep) {
            startLoadMore();
        }
    }
}
