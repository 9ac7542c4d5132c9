/*
 * Handles title-bar clicks. Component id 2 finishes the activity with its exit animation, and
 * every other id is ignored.
 */
package com.cm.show.ui.act.follow;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final PersonalFollowActivity activity;

    TitleClickListener(PersonalFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComponentClick(View view, byte componentSrcId) {
        switch (componentSrcId) {
            case 2:
                // Ends the activity through its own exit animation.
                activity.finishWithAnimation();
                break;
            default:
                break;
        }
    }
}
