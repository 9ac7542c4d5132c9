/*
 * Watches the personal list's scrolling to load older pages and to switch the title bar style.
 * onScroll records whether the last visible row reaches the end of the list. When scrolling comes
 * to rest, onScrollStateChanged uses that flag to ask the presenter for the next page of type 2.
 * It then measures how far the header has scrolled to pick the title style. It shares the
 * fragment's hasMoreData and pendingLoad flags with PersonalHandler, which clears them when
 * results arrive.
 */
package com.cm.show.ui.act.main.personal;

import android.widget.AbsListView;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;

final class ListScrollListener implements AbsListView.OnScrollListener {
    /**
     * Rewritten on every scroll callback and cleared after the idle handling, so each stop at the
     * end tries at most one request.
     */
    private boolean reachedEnd;
    final MainPersonalFragment fragment;

    ListScrollListener(MainPersonalFragment mainPersonalFragment) {
        this.fragment = mainPersonalFragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case 0:
                // The list stopped at its end: request the next (older) page.
                if (this.reachedEnd) {
                    // No request goes out while one is in flight (hasMoreData true) or after the
                    // last type-2 page came back empty (pendingLoad true).
                    if (!(this.fragment.hasMoreData || this.fragment.pendingLoad)) {
                        MainPersonalFragment mainPersonalFragment = this.fragment;
                        MainPersonalPresenter presenter = this.fragment.presenter;
                        MainPersonalAdapter adapter = this.fragment.adapter;
                        // The time cursor is the updateTime of the last item, or 0 when the
                        // adapter count is 1 or less. Example: if the last item has updateTime
                        // 1500, loadPage(2, 1500) sends 1500 as the old-time bound.
                        long lastTime = adapter.getCount() <= 1 ? 0 : ((MainPersonalUserData) adapter.items.get(adapter.items.size() - 1)).updateTime;
                        // loadPage returns whether the request was sent, which becomes the
                        // in-flight flag that PersonalHandler clears when the page arrives.
                        mainPersonalFragment.hasMoreData = presenter.loadPage(2, lastTime);
                        if (this.fragment.hasMoreData) {
                            ShineInfocReporter.reportPersonalCenterShow((byte) 2);
                            if (this.fragment.footerAttached) {
                                // Visibility 0 is View.VISIBLE; PersonalHandler hides the footer
                                // spinner again with 4 when the result is handled.
                                ShineUIHelper.setVisibility(this.fragment.loadingView, 0);
                            }
                        }
                    }
                    this.reachedEnd = false;
                }
                // Switch the title style once the header has mostly scrolled out of view.
                int width = this.fragment.headerView.getWidth();
                int height = this.fragment.titleLayout.getHeight();
                // Before layout both sizes are 0, and the title style is then left unchanged.
                if (width > 0 && height > 0) {
                    // Example: a header width of 1080 and a title height of 120 give a threshold
                    // of 1080 - 180 = 900. Once the header's top is 900 px or more above the list
                    // top, style 0 (avatar shown) applies; otherwise style 1 applies.
                    this.fragment.titleLayout.setCustomStyle(Math.abs(this.fragment.headerView.getTop()) >= ((int) (((float) width) - (1.5f * ((float) height)))) ? (byte) 0 : (byte) 1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 5 visible items reaches a total of 15, so the flag is
        // true.
        this.reachedEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
