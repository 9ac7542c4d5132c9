/*
 * Bundles a request code, page number and request tag with NotificationData parsed from the JSON
 * object's string form; notificationData stays null when the JSON object is null.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.personal.model.NotificationData;

import org.json.JSONObject;

public class ShineGetNotificationEvent {

    public int requestCode;

    public NotificationData notificationData;

    public int pageNo;

    public String requestTag;

    public ShineGetNotificationEvent(int requestCode, JSONObject jsonObject, int pageNo, String requestTag) {

        this.requestCode = requestCode;

        this.pageNo = pageNo;

        this.requestTag = requestTag;

        if (jsonObject != null)
            notificationData = NotificationData.getfromJson(jsonObject.toString());

    }

}
