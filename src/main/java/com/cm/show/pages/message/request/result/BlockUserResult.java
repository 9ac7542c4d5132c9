/*
 * Holds the server reply to a block request; parse has Gson map the JSON onto the public code
 * field and returns null when parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

public class BlockUserResult implements KeepBase {

    public int code;

    public static BlockUserResult parse(String jsonResult) {
        BlockUserResult result;
        try {
            result = new Gson().fromJson(jsonResult, BlockUserResult.class);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
