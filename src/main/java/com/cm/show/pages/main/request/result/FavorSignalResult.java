/*
 * Parses a JSON reply into a code and a list of favor signals. It returns only the first signal,
 * stamped with the current login token and a read flag of "0", or null on any failure.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.google.gson.Gson;

import java.util.List;

public class FavorSignalResult implements KeepBase {

    public String code;
    public List<FavorSignal> data;

    public static FavorSignal parse(String jsonString) {
        try {
            Gson gson = new Gson();
            FavorSignalResult result = gson.fromJson(jsonString, FavorSignalResult.class);

            if (result == null || !"0".equals(result.code) || result.data == null || result.data.isEmpty())
                return null;

            // Entries after the first are ignored.
            FavorSignal date = result.data.get(0);

            // The returned object is changed in place before the caller receives it.
            date.setToken(ShineLoginUserInfo.getToken());
            date.setReaded("0");
            return date;

        } catch (Exception e) {
            return null;
        }
    }
}
