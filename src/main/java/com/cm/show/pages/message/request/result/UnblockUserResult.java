/*
 * Holds the server reply to an unblock request; parse has Gson fill its code field and returns
 * null when parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

public class UnblockUserResult implements KeepBase {

    public int code;

    public static UnblockUserResult parse(String jsonResult) {
        UnblockUserResult result;
        try {
            result = new Gson().fromJson(jsonResult, UnblockUserResult.class);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
