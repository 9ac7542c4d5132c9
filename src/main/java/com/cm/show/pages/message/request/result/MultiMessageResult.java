/*
 * Holds a reply that lists messages for several conversations; parse has Gson build the code and a
 * list of openid-to-messages wrappers, or returns null when parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MultiMessageResult implements KeepBase {

    public int code;

    public ArrayList<MultiMessageResult$MessageListWrapper> data;

    public static MultiMessageResult parse(String jsonResult) {
        MultiMessageResult result;
        try {
            result = new Gson().fromJson(jsonResult, MultiMessageResult.class);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
