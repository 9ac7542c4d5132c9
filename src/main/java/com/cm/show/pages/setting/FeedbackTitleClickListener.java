/*
 * Sends clicks on the feedback page's custom title bar to the activity, either closing the page or
 * sending the feedback, depending on the byte id of the clicked part.
 */
package com.cm.show.pages.setting;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class FeedbackTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final FeedbackActivity activity;

    FeedbackTitleClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View v,  byte buttonId) {
        // Button 2 closes with the exit animation, and button 3 (the send menu) sends the feedback.
        switch (buttonId) {
            case 2:
                activity.finishWithAnimation();
                break;
            case 3:
                FeedbackActivity.sendFeedback(activity);
                break;
            // Any other button id does nothing.
            default:
                break;
        }
    }
}
