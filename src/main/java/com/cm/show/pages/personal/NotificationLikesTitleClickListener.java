package com.cm.show.pages.personal;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;

final class NotificationLikesTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final NotificationLikesActivity activity;

    NotificationLikesTitleClickListener(NotificationLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(View view, byte component) {
        // Only component 2 is acted on and closes the page. Every other component
        // click is ignored.
        switch (component) {
            case (byte) 2:
                this.activity.finishWithAnimation();
                return;
            default:
                return;
        }
    }
}
