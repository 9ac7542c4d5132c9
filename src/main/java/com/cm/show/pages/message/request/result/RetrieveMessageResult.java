/*
 * Parses a message reply and returns it only when code is 0, otherwise null.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

public class RetrieveMessageResult implements KeepBase {

    public int  code;
    public RetrieveMessageResult$Data data;

    public static RetrieveMessageResult parse(String jsonResult) {
        try {
            RetrieveMessageResult ret;
            ret = new Gson().fromJson(jsonResult, RetrieveMessageResult.class);
            // Gson returns null for empty input, so this access throws and the catch also leads to
            // null.
            if (ret.code == 0) {
                return ret;
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }
}
