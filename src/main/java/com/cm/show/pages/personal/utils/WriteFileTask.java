/*
 * Background half of writeFileAsync, posted to IOThreadHandler. It wraps the list in a
 * NotificationData and serializes it with Gson. The JSON is written to the named private file
 * through writeFileText, which replaces any earlier content.
 */
package com.cm.show.pages.personal.utils;

import com.cm.show.pages.personal.model.NotificationData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

final class WriteFileTask
        implements Runnable {

    @Override
    public final void run() {
        Gson gson = new Gson();
        String fileText = null;
        try {
            NotificationData data = new NotificationData();
            data.setData(list);
            fileText = gson.toJson(data);
        } catch (JsonSyntaxException jsonsyntaxexception) {
        }

        // Only a successful serialization reaches the file, so on failure the old content stays.
        if (fileText != null) {
            PersonalInfoCacheHelper.writeFileText(fileText, fileName);
        }
    }

    final PersonalInfoCacheHelper helper;
    final List list;
    final String fileName;

    WriteFileTask(PersonalInfoCacheHelper helper, List list, String fileName) {
        this.helper = helper;
        this.list = list;
        this.fileName = fileName;
    }
}
