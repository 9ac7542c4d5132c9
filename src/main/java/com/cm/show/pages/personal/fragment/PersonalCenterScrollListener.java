/*
 * Shows the sticky title bar once the scroll offset passes the header's minimum height minus 20 dp
 * minus the bar's height, and hides it otherwise.
 */
package com.cm.show.pages.personal.fragment;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.personal.view.PersonalCenterScrollView$OnScrollListener;

final class PersonalCenterScrollListener implements PersonalCenterScrollView$OnScrollListener {

    PersonalCenterScrollListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(int scrollY) {
        // Example: headerMinHeight 600, 20 dp as 60 px and stickyBarHeight 120 give 420; scrollY
        // 421 shows the bar, 420 hides it.
        boolean reachedMin = scrollY > (fragment.headerMinHeight - DimenUtils.dipToPx(fragment.context, 20.0F) - fragment.stickyBarHeight);
        PersonalCenterFragment.setStickyTitleBarVisible(fragment, reachedMin);
    }

    final PersonalCenterFragment fragment;
}
