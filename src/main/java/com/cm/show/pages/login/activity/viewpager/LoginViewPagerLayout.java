/*
 * RelativeLayout subclass holding a page-change listener in a private field, which each call to
 * setOnPageChangeListener replaces.
 */
package com.cm.show.pages.login.activity.viewpager;

import android.widget.RelativeLayout;

public final class LoginViewPagerLayout extends RelativeLayout {
    private LoginViewPagerLayout$OnPageChangeListener pageChangeListener;

    public final void setOnPageChangeListener(LoginViewPagerLayout$OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    protected LoginViewPagerLayout() {
        super(null);
    }
}
