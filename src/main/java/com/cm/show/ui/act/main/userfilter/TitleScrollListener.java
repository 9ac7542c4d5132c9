/*
 * Title bar listener for the result activity, which reacts to two component ids.
 */
package com.cm.show.ui.act.main.userfilter;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class TitleScrollListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final UserFilterResultAct activity;

    TitleScrollListener(UserFilterResultAct activity){
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View v, byte componentId) {
        switch (componentId) {
            // Component 1 posts a ScrollToTopTask to the list, so the scroll runs on a later pass
            // of the UI thread's message queue instead of inside the click.
            case 1:
                this.activity.listView.post(new ScrollToTopTask(this));
                return;
            // Component 2 closes the activity with its finish animation; other ids do nothing.
            case 2:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
