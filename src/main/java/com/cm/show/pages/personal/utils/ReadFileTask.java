/*
 * Background half of readFileAsync, posted to IOThreadHandler. It reads the named cache file,
 * parses it as NotificationData JSON, and posts a ReadCallbackTask to MainThreadHandler. The
 * callback is posted in every case, so a missing, empty or malformed file reaches the listener as
 * a null list instead of an error.
 */
package com.cm.show.pages.personal.utils;

import android.text.TextUtils;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.personal.model.NotificationData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

final class ReadFileTask
        implements Runnable {

    @Override
    public final void run() {
        String text = PersonalInfoCacheHelper.readCacheFile(fileName);
        List notificationlist = null;

        // Empty or missing text skips parsing and leaves the list null.
        if (!TextUtils.isEmpty(text)) {
            Gson gson = new Gson();
            try {
                NotificationData notificationData = gson.fromJson(text, NotificationData.class);
                // A parse error is swallowed, and a result with no data also leaves the list null.
                if (notificationData != null && notificationData.getData() != null)
                    notificationlist = notificationData.getData();
            } catch (JsonSyntaxException jsonsyntaxexception) {
            }

        }

        final List notificationlist_ = notificationlist;
        MainThreadHandler.post(new ReadCallbackTask(this, notificationlist_));
    }

    final PersonalInfoCacheHelper helper;
    final String fileName;
    final PersonalInfoCacheHelper$OnReadFileCompleteListener listener;


    ReadFileTask(PersonalInfoCacheHelper helper, String fileName,
                   PersonalInfoCacheHelper$OnReadFileCompleteListener listener) {
            this.helper = helper;
            this.fileName = fileName;
            this.listener = listener;
        }
}
