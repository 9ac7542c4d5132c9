/*
 * Keeps LoginActivity's indicator and currentTab in step with the pager, the reverse of
 * LoginIndicatorClickListener: page 0 selects tab 1 and page 1 selects tab 2. Only page selection
 * is handled; the scroll callbacks are empty.
 */
package com.cm.show.ui.act.login;

import android.support.v4.view.ViewPager;

final class LoginPageChangeListener implements ViewPager.OnPageChangeListener {

    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /** 让指示器和当前标签跟随显示的页面 */
    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 leaves the indicator and currentTab unchanged.
        if (position == 0) {
            activity.pagerIndicator.setSelected((byte) 1);
            activity.currentTab = 1;
        } else if (position == 1) {
            activity.pagerIndicator.setSelected((byte) 2);
            activity.currentTab = 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {}
}
