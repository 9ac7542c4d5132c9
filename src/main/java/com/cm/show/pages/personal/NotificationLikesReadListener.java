package com.cm.show.pages.personal;

import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$OnReadFileCompleteListener;

import com.cmcm.shine.R;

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
    public final void onReadComplete(List<NotificationData$Data> datas) {
        // Does nothing once the activity is finishing, so no views are touched after it has been
        // closed.
        if (!this.activity.isFinishing()) {
            if (datas != null && !datas.isEmpty()) {
                this.activity.bindData(datas, 0, false);
            }
            // When online, requestLikes always runs with the activity's maxId, and the loading
            // dialog (dismissed by the reply) shows first only when the cache was empty. When offline, the empty view is shown only
            // if there was nothing cached.
            if (this.activity.checkNetworkAvailable()) {
                if (datas == null || datas.isEmpty()) {
                    this.activity.showLoadingDialog(R.string.photostrim_tag_str_loading);
                }
                NotificationLikesActivity.requestLikes(this.activity.maxId, 0L, 0);
            } else if (datas == null || datas.isEmpty()) {
                this.activity.showEmptyView();
            }
        }
    }
}
