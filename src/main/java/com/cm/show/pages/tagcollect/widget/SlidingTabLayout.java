/*
 * Builds a row of equal-width text tabs from a ViewPager's adapter and keeps the highlight in step
 * with the pager. setViewPager clears and rebuilds the tabs, wires each tap to setCurrentItem, and
 * registers a page listener that calls selectTab. selectTab recolors every tab by its index.
 */
package com.cm.show.pages.tagcollect.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap shows its
 * page; the tab of the page shown is highlighted.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        this.tabStrip = new LinearLayout(context);
        this.tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clearing first lets repeated calls rebuild the tabs instead of appending to the old
        // ones.
        this.tabStrip.removeAllViews();
        final PagerAdapter adapter = viewPager.getAdapter();
        if (null == adapter) {
            // With no adapter, the strip stays empty and no page listener is set.
            return;
        }
        // The padding is 12dp converted to pixels.
        final int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // The size is in sp.
            tab.setTextSize(15);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the strip equally among the tabs; for example, 3
            // tabs on 1080 px get 360 px each.
            this.tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // setOnPageChangeListener replaces any listener already set on the pager.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The tab of the current page is highlighted right away, before any swipe.
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < this.tabStrip.getChildCount(); i++) {
            final TextView tab = (TextView) this.tabStrip.getChildAt(i);
            // The selected tab is orange and the others are grey; a position outside the range
            // leaves all tabs grey.
            tab.setTextColor(i == position ? Color.parseColor("#FF7129") : Color.parseColor("#7B7B7B"));
        }
    }
}
