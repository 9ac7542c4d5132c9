/*
 * Stores a request code, page number and NotificationData parsed from the JSON text, all in
 * private fields; the data stays null for null JSON.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.personal.model.NotificationData;

import org.json.JSONObject;

public class ShineGetUserNotificationEvent {
    private int requestCode;

    private NotificationData notificationData;

    private int pageNo;

    public ShineGetUserNotificationEvent(int requestCode, JSONObject jsonObject, int pageNo) {

        this.requestCode = requestCode;

        this.pageNo = pageNo;

        if (jsonObject != null)
            notificationData = NotificationData.getfromJson(jsonObject.toString());

    }

}
