/*
 * Handles taps on the custom title bar of the login screen, acting only on component id 2.
 */
package com.cm.show.ui.act.login;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

/**
 * 登陆标题点击回调接口.
 *
 */
final class LoginTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {

    final LoginActivity activity;

    /**
     * 登陆页标题点击回调接口.
     * @param act {@link com.cm.show.ui.act.login.LoginActivity}
     */
    LoginTitleClickListener(LoginActivity act) {
        activity = act;
    }

    @Override
    public void onComponentClick(View v, byte componentId) {
        switch (componentId) {
            // Component 2 acts like the system back key by calling the activity's onBackPressed.
            // Every other component id falls to the empty default and is ignored.
            case 2:
                activity.onBackPressed();
                break;

            default:
                break;
        }
    }

}
