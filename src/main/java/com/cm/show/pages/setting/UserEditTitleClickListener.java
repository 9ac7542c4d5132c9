/*
 * Handles the user edit title bar. Component 2 leaves the screen after sending reports, component
 * 3 calls submitUserInfo, and any other id is ignored.
 */
package com.cm.show.pages.setting;

import android.view.View;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class UserEditTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final UserEditActivity activity;
    
    UserEditTitleClickListener(final UserEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onComponentClick(final View view, final byte componentId) {
        switch (componentId) {
            case 2:
                // The gender report runs only when stored login user info exists. It compares the
                // gender being edited with the stored one and is sent before onBackPressed.
                final ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                if (loginUserInfo != null) {
                    UserEditActivity.reportGenderBack(this.activity.gender, loginUserInfo.getGender());
                }
                // onBackPressed runs first, then the leave report.
                this.activity.onBackPressed();
                UserEditActivity.reportUserInfoBack(this.activity);
                break;
            case 3:
                this.activity.submitUserInfo();
                break;
            default:
                break;
        }
    }
}
