/*
 * Horizontal scrolling tab strip kept in step with a ViewPager. setViewPager makes this view the
 * pager's page-change listener and builds one equal-weight TabItem per adapter page inside
 * tabContainer. Pager callbacks update currentPosition and positionOffset, which
 * TabIndicatorLayout reads to draw the sliding highlight, and are then forwarded to an optional
 * outer listener. setCurrentItem marks the selected tab and posts a TabScrollRunnable, kept in
 * scrollRunnable so it can be cancelled or re-posted across detach and attach.
 */
package com.cm.show.pages.main.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.cmcm.shine.R;

/**
 * tab指示器
 */
public class TabPagerIndicator extends HorizontalScrollView implements PagerIndicator {
    
    /**
     * Used as the tab text for pages whose adapter title is null.
     */
    private final static CharSequence emptyText = "";
    
    /**
     * tab最大宽度
     * */
    private int tabMaxWidth;
    /** 上次选中项位置索引 */
    private int selectedItem;
    /** 页卡监听器 */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /** 关联ViewPager */
    private ViewPager viewPager;
    /** 切换监听器 */
    private OnClickListener tabClickListener;
    /** tab容器 */
    private TabIndicatorLayout tabContainer;
    /** 滚动状态 */
    private int scrollState;
    /**
     * 当前位置索引
     * */
    int currentPosition;
    /**
     * 位置切换系数
     * 0 - 1.0
     * */
    float positionOffset;
    
    /**
     * The last posted tab-scroll task, so a newer selection or a detach can cancel it and an
     * attach can post it again.
     */
    Runnable scrollRunnable;
    /**
     * Read by TabIndicatorLayout to size the highlight pill.
     */
    int indicatorHeight;
    
    /**
     * 清除待执行的滚动任务
     */
    static Runnable clearScrollRunnable(TabPagerIndicator indicator) {
        // Returns null regardless of the previous value.
        indicator.scrollRunnable = null;
        return null;
    }
    
    protected TabPagerIndicator() {
        super(null);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An EXACTLY width lets the scroll view stretch the tab row to fill the viewport; other
        // modes leave the row at its own width.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);
        
        final int childCount = tabContainer.getChildCount();
        // With two or more tabs and a bounded width, three or more tabs get 40% of it (1080px
        // gives 432) and exactly two get half (540); otherwise -1.
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                tabMaxWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                tabMaxWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            tabMaxWidth = -1;
        }
        
        // Width before this pass, compared afterward to detect a resize.
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        
        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedItem);
        }
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts a scroll task still pending from before a detach, so the selected tab is
        // scrolled into view once attached.
        if (scrollRunnable != null) {
            post(scrollRunnable);
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrollRunnable != null) {
            // Only the queued run is removed; the reference is kept so onAttachedToWindow can post
            // it again.
            removeCallbacks(scrollRunnable);
        }
    }
    
    @Override
    public final void onPageScrollStateChanged(int state) {
        // Kept so onPageSelected can tell a settled pager from one in mid-swipe.
        this.scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
    
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 1 with offset 0.25 draws the pill a quarter of the way from tab 1 toward tab 2;
        // invalidate triggers that redraw.
        this.positionOffset = positionOffset;
        this.currentPosition = position;
        tabContainer.invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }
    
    @Override
    public final void onPageSelected(int position) {
        // Only an idle pager snaps the highlight here; during a drag or settle, onPageScrolled
        // keeps moving it.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.currentPosition = position;
            this.positionOffset = 0;
            tabContainer.invalidate();
        }
        setCurrentItem(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
    
    public void setViewPager(ViewPager view) {
        // Setting the same pager again does nothing, so tabs are not rebuilt; a new pager without
        // an adapter throws IllegalStateException after the old pager's listener is already
        // cleared.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            final PagerAdapter adapter = view.getAdapter();
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = view;
            // This replaces any listener the pager had; outer listeners receive forwarded
            // callbacks through setOnPageChangeListener instead.
            view.setOnPageChangeListener(this);
            populateTabs();
        }
    }
    
    public void setCurrentItem(int index) {
        // Before a pager is attached the call returns early and the index is not remembered.
        if (viewPager == null) {
            return;
        }
        selectedItem = index;
        // Drives the pager as well, so calling this also switches the page.
        viewPager.setCurrentItem(index);
        final int tabCount = tabContainer.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabContainer.getChildAt(i);
            final boolean isSelected = (i == index);
            child.setSelected(isSelected);
            // Only the matching tab cancels the earlier scroll task and posts a new one; an index
            // outside 0..tabCount-1 deselects every tab and posts nothing.
            if (isSelected) {
                final View tabView = tabContainer.getChildAt(index);
                if (scrollRunnable != null) {
                    removeCallbacks(scrollRunnable);
                }
                scrollRunnable = new TabScrollRunnable(this, tabView);
                post(scrollRunnable);
            }
        }
    }
    
    /**
     * This listener gets each pager callback after the indicator has handled it.
     */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
    
    /**
     * 创建tab
     */
    private void populateTabs() {
        // Rebuilt from scratch on each call.
        tabContainer.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = emptyText;
            }
            // The inflated layout's root must be a TabItem, or the cast throws ClassCastException.
            TabItem tabItem = (TabItem) LayoutInflater.from(getContext()).inflate(R.layout.main_pager_tab, null);
            tabItem.setText(title);
            tabItem.setIndex(i);
            tabItem.setOnClickListener(tabClickListener);
            tabItem.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabContainer.addView(tabItem, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Clamps a stale selection: selectedItem 4 with 3 pages becomes 2; with 0 pages it becomes
        // -1, which selects no tab.
        if (selectedItem >= count) {
            selectedItem = count - 1;
        }
        setCurrentItem(selectedItem);
        requestLayout();
        tabContainer.invalidate();
    }
    
    /**
     * Reflects the last onPageScrolled or idle onPageSelected, so during a swipe it can differ
     * from selectedItem.
     */
    public int getCurrentPage() {
        return currentPosition;
    }
}
