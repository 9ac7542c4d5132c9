package com.cm.show.ui.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of tabs bound to a ViewPager: one tab per page, equal widths. The selected tab follows the
 * pager, and tapping a tab turns the pager to its page. Subclasses make the tab views.
 */
public abstract class BaseTabPagerStrip extends LinearLayout {

    /**
     * Told of each tab tap; isClickSelectPage is true when the tap switched to another page, false
     * when the tab was already selected.
     */
    public interface IOnTabClickedListener {
        void onTabClicked(boolean isClickSelectPage);
    }

    /** The page selected when the pager is attached. */
    public int startPosition;
    int currentTab = -1;
    IOnTabClickedListener onTabClickListener;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BaseTabPagerStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** The view of the tab at index. */
    public abstract View createTabView(int index);

    /**
     * The part of the tab at index that takes taps; null (the whole tab) unless a subclass says otherwise.
     */
    protected View getTabIndicatorView(int index) {
        return null;
    }

    /**
     * Makes one tab per page of the pager's adapter and selects startPosition.
     */
    public final void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = createTabView(i);
            if (tab == null) {
                continue;
            }
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            View target = getTabIndicatorView(i);
            (target != null ? target : tab).setOnClickListener(new TabClickListener(this, i));
        }
        if (pager != null) {
            pager.setOnPageChangeListener(new PageListener());
            if (count > 0) {
                int start = Math.max(0, Math.min(startPosition, count - 1));
                pager.setCurrentItem(start, false);
                selectTab(start);
            }
        }
    }

    /** Also told of the pager's page changes. */
    public final void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public final void setOnTabClickedListener(IOnTabClickedListener listener) {
        this.onTabClickListener = listener;
    }

    public final int getCurrentPage() {
        return viewPager == null ? currentTab : viewPager.getCurrentItem();
    }

    public final void setCurrentPage(int position, boolean smoothScroll) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        selectTab(position);
    }

    /** Turns the pager to the tab's page (a tab tap). */
    final void setCurrentTab(int position) {
        setCurrentPage(position, true);
    }

    private void selectTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }
}
