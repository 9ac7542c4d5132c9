/*
 * Routes clicks on the custom title bar to UserCenterAct by component type. Every click is ignored
 * while the activity is finishing.
 */
package com.cm.show.ui.act.usercenter;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleComponentClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final UserCenterAct activity;

    TitleComponentClickListener(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onComponentClick(View actionView, byte type) {
        if (activity.isFinishing()) {
            return;
        }

        // Types without a case, such as 4, do nothing.
        switch (type) {
            case 2: {
                activity.onBackPressed();
                break;
            }
            case 3: {
                activity.showPopupMenu(actionView);
                break;
            }
            case 5: {
                activity.favorUser();
                break;
            }
            case 6: {
                activity.startChat();
                break;
            }
            case 7: {
                // Flips the title layout's current audio flag and applies the new value to both
                // the cover and the title, keeping the two in step.
                final boolean audioDisabled = !activity.titleLayout.audioDisabled;
                activity.headerView.setCoverAudioDisable(audioDisabled);
                activity.titleLayout.setAudioDisable(audioDisabled);
                break;
            }
            case 8: {
                activity.requestCoverLike();
                break;
            }
            case 1: {
                activity.shareCover();
                break;
            }
        }
    }
}
