package com.cm.show.pages.personal.model;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

/**
 * Reply of feed/get: the page of notifications in data and ismore ("1" when older ones
 * remain). The same shape is written to the notification cache files.
 */
public class NotificationData implements KeepBase {
    private String ismore;
    private List<NotificationData$Data> data;

    /**
     * Null or empty input and malformed JSON give null.
     */
    public static NotificationData getfromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, NotificationData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getIsmore() {
        return this.ismore;
    }

    public List<NotificationData$Data> getData() {
        return this.data;
    }

    public void setData(List<NotificationData$Data> data) {
        this.data = data;
    }
}
