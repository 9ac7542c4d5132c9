/*
 * Handles clicks on the privacy screen's custom title bar. Component id 2 finishes the activity
 * through finishWithAnimation, and any other id is ignored.
 */
package com.cm.show.pages.setting;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class PrivacyTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final PrivacySettingActivity activity;
    
    PrivacyTitleClickListener(final PrivacySettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onComponentClick(final View view, final byte componentId) {
        switch (componentId) {
            case 2:
                this.activity.finishWithAnimation();
                break;
            default:
                break;
        }
    }
}
