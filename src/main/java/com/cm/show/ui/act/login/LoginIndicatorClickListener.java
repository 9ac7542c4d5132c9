/*
 * Maps taps on the login indicator to ViewPager pages: index 1 shows page 0 and index 2 shows page
 * 1, and any other index is ignored. LoginPageChangeListener does the reverse mapping.
 */
package com.cm.show.ui.act.login;

final class LoginIndicatorClickListener implements LoginPagerIndicator.OnClickIndicatorListener {
    final LoginActivity activity;

    LoginIndicatorClickListener(LoginActivity act) {
        activity = act;
    }

    @Override
    public void onIndicatorClick(byte index) {
        switch (index) {
            case 1:
                activity.viewPager.setCurrentItem(0);
                break;
            case 2:
                activity.viewPager.setCurrentItem(1);
                break;
        }
    }
}
