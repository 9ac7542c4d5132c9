/*
 * Serves ViewPager pages straight from a shared PagerManager, so the fragment and title at the
 * same index form one page, and the list is read at each call.
 */
package com.cm.show.pages.tagcollect.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages and tab titles taken from a PagerManager.
 */
public class ModelPagerAdapter extends FragmentPagerAdapter {
    private final PagerManager pagerManager;

    public ModelPagerAdapter(FragmentManager fm, PagerManager pagerManager) {
        super(fm);
        this.pagerManager = pagerManager;
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the fragment list directly.
        return this.pagerManager.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes only from fragments, so titles needs at least as many entries or
        // getPageTitle throws.
        return this.pagerManager.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.pagerManager.titles.get(position);
    }
}
