/*
 * Serves the fragment list it is given to a ViewPager, holding that same list object, so changes
 * the caller makes to the list are what the adapter sees.
 */
package com.cm.show.ui.act.login;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 登录PagerAdapter
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    /**
     * A new initialized instance
     *
     * @param fm FragmentManager
     * @param fragments List<Fragment>
     */
    public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int pos) {
        // An out-of-range position or an empty or null list gives null rather than an exception.
        return fragments != null && !fragments.isEmpty() && pos >= 0
                && pos < fragments.size() ? fragments.get(pos) : null;
    }

    @Override
    public final int getCount() {
        // A null list counts as zero pages.
        return (fragments != null && !fragments.isEmpty()) ? fragments.size() : 0;
    }
}
