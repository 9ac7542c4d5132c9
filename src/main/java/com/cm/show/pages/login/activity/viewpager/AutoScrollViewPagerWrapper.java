/*
 * Holds only a log tag built from the class's simple name.
 */
package com.cm.show.pages.login.activity.viewpager;

public final class AutoScrollViewPagerWrapper {
    private static final String TAG = AutoScrollViewPagerWrapper.class.getSimpleName();
}
