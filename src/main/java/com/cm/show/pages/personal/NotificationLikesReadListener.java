package com.cm.show.pages.personal;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$OnReadFileCompleteListener;

import java.util.List;

/**
 * Handles the result of reading the cached notifications: it shows any cached items and then
 * requests from the network when it can.
 */
final class NotificationLikesReadListener implements PersonalInfoCacheHelper$OnReadFileCompleteListener {
    final NotificationLikesActivity activity;

    NotificationLikesReadListener(NotificationLikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReadFileComplete(List<NotificationData$Data> datas) {
        // Does nothing once the activity is finishing, so no views are touched after it has been
        // closed.
        if (!this.activity.isFinishing()) {
            if (datas != null && !datas.isEmpty()) {
                NotificationLikesActivity.access$3100(this.activity, datas);
            }
            // When online, requestLikes always runs with the activity's maxId, and access$3700
            // runs first only when the cache was empty. When offline, the empty view is shown only
            // if there was nothing cached.
            if (this.activity.checkNetworkAvailable()) {
                if (datas == null || datas.isEmpty()) {
                    NotificationLikesActivity.access$3700(this.activity);
                }
                NotificationLikesActivity.requestLikes(this.activity.maxId, 0L, 0);
            } else if (datas == null || datas.isEmpty()) {
                this.activity.showEmptyView();
            }
        }
    }
}
