/*
 * Holds one configuration entry from a cloud response: a function type, a section name and a JSON
 * string that is parsed into a string-to-string map for key lookups.
 */
package com.cm.show.CloudControl;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class CloudData$CloudItem implements KeepBase {
    final CloudData parent;

    public int id;
    public int func_type; // 功能模块ID
    public String section; // 模块下的分区的名称
    public String key_value; // JSON数据串，解析后存入keyValueMap
    public String priority;

    public HashMap<String, String> keyValueMap;

    public CloudData$CloudItem(CloudData parent) {
        this.parent = parent;
    }

    public void prepareKeyValueMap() {
        if (!TextUtils.isEmpty(key_value)) {
            // Left null when key_value is empty. A malformed string throws here, and
            // CloudData.fromJson turns that into a null result.
            keyValueMap = new Gson().fromJson(key_value, new TypeToken<HashMap<String, String>>() {}.getType());
        }
    }
}
