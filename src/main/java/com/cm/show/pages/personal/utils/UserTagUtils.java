/*
 * Loads UserTag.json from the assets once and caches the parsed UserTagBean in a static field. A
 * failed load returns null and leaves the cache empty, so the next call tries again.
 */
package com.cm.show.pages.personal.utils;

import com.cm.common.io.FileUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.personal.model.UserTagBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class UserTagUtils {

    private static UserTagBean cachedTag;

    public static UserTagBean getUserTag() {
        if (cachedTag != null) {
            return cachedTag;
        }
        BufferedReader reader = null;
        try {
            InputStreamReader inputStream = new InputStreamReader(ApplicationDelegate.getContext().getAssets().open("UserTag.json"));
            reader = new BufferedReader(inputStream);
            cachedTag = (new Gson()).fromJson(reader, UserTagBean.class);
        } catch (Exception e) {
            ;
        } finally {
            FileUtils.close(reader);
        }

        return cachedTag;
    }
}
