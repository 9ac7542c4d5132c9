/*
 * Title bar listener for the filter settings activity. Component 2 finishes the activity with its
 * animation, and every other component id is ignored.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleActionListener implements ShineActCustomTitleLayout$OnComponentClicked{
    final UserFilterActivity activity;

    TitleActionListener(UserFilterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View v, byte componentId) {
        switch (componentId) {
            case 2:
                this.activity.finishWithAnimation();
                break;
        }
    }
}
