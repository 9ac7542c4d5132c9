/*
 * Parses a JSON reply and returns its FavorItem list only when code is "0" and the list is
 * non-empty. Otherwise, including on any exception, it returns null.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.google.gson.Gson;

import java.util.ArrayList;

public class FollowResult implements KeepBase {
    public String code;
    public ArrayList<FavorItem> data;

    public static ArrayList<FavorItem> parse(String jsonString) {
        try {
            Gson gson = new Gson();
            FollowResult result = gson.fromJson(jsonString, FollowResult.class);

            // Gson returns null for empty input, so reading result.code then throws, and the empty
            // catch turns that into a null return.
            if ("0".equals(result.code) && result.data != null && !result.data.isEmpty()) {
                return result.data;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
