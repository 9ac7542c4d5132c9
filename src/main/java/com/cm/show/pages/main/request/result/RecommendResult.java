/*
 * Parses a JSON reply into recommendation items. When code is "0" and the list is non-empty, it
 * calls prepare on each item before returning the list; in every other case, including any
 * exception, it returns null.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.google.gson.Gson;

import java.util.List;

public class RecommendResult implements KeepBase {

    public String code;
    public List<RecommendItem> data;
    public String upack;

    public static List<RecommendItem> parse(String jsonString) {
        try {
            Gson gson = new Gson();
            RecommendResult result = gson.fromJson(jsonString, RecommendResult.class);

            if ("0".equals(result.code) && result.data != null && !result.data.isEmpty()) {
                result.prepare();
                return result.data;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Runs each item's own prepare step in list order, and does nothing when data is null.
     */
    private void prepare() {
        if (data != null) {
            for (RecommendItem item : data) {
                item.prepare();
            }
        }
    }
}
