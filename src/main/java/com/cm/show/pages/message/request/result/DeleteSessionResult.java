/*
 * Holds a delete-session reply with code, ver and a nested data payload; parse fills them through
 * Gson and returns null if parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

public class DeleteSessionResult implements KeepBase {

    public int code;
    public int ver;

    public DeleteSessionResult$Data data;

    /**
     * Sets only code; ver stays 0 and data stays null.
     */
    public DeleteSessionResult(int code) {
        this.code = code;
    }

    public static DeleteSessionResult parse(String jsonResult) {
        DeleteSessionResult result;
        try {
            result = new Gson().fromJson(jsonResult, DeleteSessionResult.class);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
