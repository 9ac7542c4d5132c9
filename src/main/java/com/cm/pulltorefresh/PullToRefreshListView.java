/*
 * Builds a ListView subclass as the refreshable view and, unless ptrListViewExtrasEnabled is
 * false, adds its own loading layouts as non-selectable header and footer rows of the list. When a
 * refresh starts with a non-empty adapter, the pulled end's list row shows the refreshing look,
 * the list jumps to that row and the outer scroll returns to 0, so the list itself keeps scrolling
 * while it loads. onReset hides both rows before the base reset runs. The footer frame is built in
 * handleStyledAttributes, but InternalListView adds it to the list only on its first setAdapter.
 */
package com.cm.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cm.pulltorefresh.internal.LoadingLayout;
import com.cmcm.shine.R;

/**
 * Pull-to-refresh ListView. With the list extras (the default), a refresh shows its loading layout
 * as the list's own first or last row, so the list can scroll while it loads.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Read in handleStyledAttributes during construction; when false the list rows are never
     * created and the base behavior is used.
     */
    protected boolean listViewExtrasEnabled;
    protected LoadingLayout headerLoadingView;
    protected LoadingLayout footerLoadingView;
    protected FrameLayout footerLoadingFrame;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // Created from the base constructor while footerLoadingFrame is still null, so the footer
        // row cannot be added here.
        ListView listView = new InternalListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void handleStyledAttributes(TypedArray attrs) {
        super.handleStyledAttributes(attrs);
        // Defaults to true.
        listViewExtrasEnabled = attrs.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
        if (listViewExtrasEnabled) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

            FrameLayout frame = new FrameLayout(getContext());
            headerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_START, attrs);
            headerLoadingView.setVisibility(View.GONE);
            frame.addView(headerLoadingView, params);
            // The header row is added right away; isSelectable false keeps it from being picked as
            // an item.
            refreshableView.addHeaderView(frame, null, false);

            footerLoadingFrame = new FrameLayout(getContext());
            footerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_END, attrs);
            footerLoadingView.setVisibility(View.GONE);
            footerLoadingFrame.addView(footerLoadingView, params);

            // With extras on, scrolling during a refresh is allowed unless the attribute sets it.
            if (!attrs.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                setScrollingWhileRefreshingEnabled(true);
            }
        }
    }

    @Override
    protected void onRefreshing(boolean doScroll) {
        ListAdapter adapter = refreshableView.getAdapter();
        // Without extras, or with no rows in the list, the base behavior scrolls the outer loading
        // layout into view.
        if (!listViewExtrasEnabled || adapter == null || adapter.isEmpty()) {
            super.onRefreshing(doScroll);
            return;
        }
        // Passing false makes the base class tell the listener at once instead of after a scroll.
        super.onRefreshing(false);

        LoadingLayout listLoadingView;
        int selection;
        if (getCurrentMode() == PullToRefreshBase$Mode.PULL_FROM_END) {
            listLoadingView = footerLoadingView;
            // getCount includes the header and footer rows, so count - 1 is the footer row.
            selection = refreshableView.getCount() - 1;
        } else {
            listLoadingView = headerLoadingView;
            selection = 0;
        }
        listLoadingView.setVisibility(View.VISIBLE);
        listLoadingView.refreshing();
        if (doScroll) {
            refreshableView.setSelection(selection);
            // The outer view scrolls back to 0 because the list row now shows the loading state.
            smoothScrollTo(0, null);
        }
    }

    @Override
    protected void onReset() {
        // GONE rows take no space in the list.
        if (listViewExtrasEnabled) {
            headerLoadingView.setVisibility(View.GONE);
            headerLoadingView.reset();
            footerLoadingView.setVisibility(View.GONE);
            footerLoadingView.reset();
        }
        super.onReset();
    }

    /**
     * Adds the refresh footer row before the first adapter is set, as ListView requires.
     */
    private final class InternalListView extends ListView {
        /**
         * Keeps later setAdapter calls from adding the footer again.
         */
        private boolean addedFooter = false;

        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            // footerLoadingFrame is null when extras are off, so no footer row is added then.
            if (footerLoadingFrame != null && !addedFooter) {
                addFooterView(footerLoadingFrame, null, false);
                addedFooter = true;
            }
            super.setAdapter(adapter);
        }
    }
}
