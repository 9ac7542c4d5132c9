/*
 * Pairs a request code with RegisterTagData parsed from the JSON object's text; registerTagData is
 * left null when no JSON object is passed.
 */
package com.cm.show.pages.personal.event;

import com.cm.show.pages.personal.model.RegisterTagData;

import org.json.JSONObject;

public class ShineGetRegisterTagEvent {
    public int requestCode;

    public RegisterTagData registerTagData;

    public ShineGetRegisterTagEvent(int requestCode, JSONObject jsonObject) {
        super();
        this.requestCode = requestCode;

        if (jsonObject != null)
            registerTagData = RegisterTagData.getFromJson(jsonObject.toString());
    }
}
