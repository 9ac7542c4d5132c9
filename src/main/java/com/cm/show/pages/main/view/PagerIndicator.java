/*
 * Marker type: a pager indicator is simply a ViewPager page-change listener.
 */
package com.cm.show.pages.main.view;

import android.support.v4.view.ViewPager;

public interface PagerIndicator extends ViewPager.OnPageChangeListener {
}
