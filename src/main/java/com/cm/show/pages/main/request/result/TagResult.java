/*
 * Parses a JSON reply and returns the TagItem list unchanged when code is "0" and the list is
 * non-empty. Any other code, an empty list or a parsing exception yields null.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.TagItem;
import com.google.gson.Gson;

import java.util.ArrayList;

public class TagResult implements KeepBase {


    public String code;
    public ArrayList<TagItem> data;

    public static ArrayList<TagItem> parse(String jsonString) {
        try {
            Gson gson = new Gson();
            TagResult result = gson.fromJson(jsonString, TagResult.class);

            if ("0".equals(result.code) && result.data != null && !result.data.isEmpty()) {

                return result.data;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
