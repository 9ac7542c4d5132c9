/*
 * Parses the version manifest reply; the cloud configuration version is read from its data map.
 */
package com.cm.show.CloudControl;

import android.support.annotation.Nullable;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class VersionData implements KeepBase {
    public int rc;
    public ArrayList<String> dnscn;
    public ArrayList<String> dns;
    public HashMap<String, String> data;

    private VersionData() {
    }

    public static VersionData fromJson(String json) {

        VersionData result = null;

        try {
            // Malformed JSON is logged and null is returned.
            result = new Gson().fromJson(json, VersionData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Nullable
    public String getVersion() {
        // Needs a positive rc and a data map; otherwise, or without a business_config entry, the
        // result is null.
        return (data != null && rc > 0) ? data.get("business_config") : null;
    }
}
