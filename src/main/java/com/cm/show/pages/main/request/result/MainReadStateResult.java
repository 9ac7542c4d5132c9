/*
 * Parses a JSON reply into a single ReadState. It returns that object with its type set to "1"
 * when code is "0" and data is present, and returns null otherwise or on any exception.
 */
package com.cm.show.pages.main.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.google.gson.Gson;

public class MainReadStateResult implements KeepBase {

    public String code;
    public ReadState data;

    public static ReadState parse(String jsonString) {

        try {
            Gson gson = new Gson();
            MainReadStateResult result = gson.fromJson(jsonString, MainReadStateResult.class);

            if ("0".equals(result.code) && result.data != null) {
                // The type is set to "1" on every returned object, whatever value the reply
                // carried.
                result.data.setType("1");
                return result.data;
            }
        } catch (Exception e) {
        }
        return null;
    }
}
