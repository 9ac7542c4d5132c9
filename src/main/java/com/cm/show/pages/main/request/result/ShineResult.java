/*
 * Parses a JSON reply into card beans. When code is "0", it passes upack to the report manager,
 * prepares each card and returns the list; any other code or an exception yields null.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.ShineCardBean;
import com.cm.show.report.ShineReportManager;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShineResult implements KeepBase {

    public String code;
    public ArrayList<ShineCardBean> data;
    public String upack;

    public static ArrayList<ShineCardBean> parse(String jsonString) {
        try {
            Gson gson = new Gson();
            ShineResult result = gson.fromJson(jsonString, ShineResult.class);
            // Only code is checked here, so a null or empty data list is returned as it is rather
            // than turned into null.
            if ("0".equals(result.code)) {
                // upack is forwarded before the cards are prepared, even when it is null.
                ShineReportManager.getInstance().sendUpack(result.upack);
                result.prepare();
                return result.data;
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void prepare() {
        if (data == null || data.isEmpty()) {
            return;
        }

        for (ShineCardBean item : data) {
            item.prepare();
        }
    }
}
