/*
 * Carries a request code and, when a JSON object is given, both the UserDetailInfo parsed from its
 * text and that text itself; with null JSON both stay null.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.personal.model.UserDetailInfo;

import org.json.JSONObject;

public class ShineEditorUserInfoEvent {
    public int requestCode;

    public UserDetailInfo userDetailInfo;

    public String rawJson;

    public ShineEditorUserInfoEvent(int requestCode, JSONObject jsonObject) {
        this.requestCode = requestCode;

        if (jsonObject != null) {
            userDetailInfo = UserDetailInfo.getfromJson(jsonObject.toString());
            rawJson = jsonObject.toString();
        }
    }

}
