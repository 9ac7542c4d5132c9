/*
 * Parses a session index reply, then readies it: prepare calls prepare on every ShineSession in
 * data.list.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.google.gson.Gson;

public class RetrieveIndexResult implements KeepBase {

    public int  code;
    public RetrieveIndexResult$Data data;

    public static RetrieveIndexResult parse(String jsonResult) {
        RetrieveIndexResult result;
        try {
            result = new Gson().fromJson(jsonResult, RetrieveIndexResult.class);
            if (result != null) {
                result.prepare();
            }
        } catch (Exception e) {
            // Any failure, even one thrown by a session's prepare, is logged and makes parse
            // return null.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    private void prepare() {
        // Missing data or an empty list leaves nothing to ready.
        if (data == null || data.list == null || data.list.isEmpty()) {
            return;
        }
        for (ShineSession session : data.list) {
            session.prepare();
        }
    }
}
