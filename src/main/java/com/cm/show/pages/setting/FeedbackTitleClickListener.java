package com.cm.show.pages.setting;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout.OnComponentClicked;

final class FeedbackTitleClickListener implements OnComponentClicked {
    final FeedbackActivity activity;

    FeedbackTitleClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View v,  byte buttonId) {
        // Button 2 closes with the exit animation, and button 3 deletes the attached image file.
        switch (buttonId) {
            case 2:
                activity.finishWithAnimation();
                break;
            case 3:
                activity.deleteImageFile();

            default:
                break;
        }
    }
}
