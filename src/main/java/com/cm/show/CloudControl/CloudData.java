/*
 * Parses the cloud configuration JSON into top-level fields plus a list of items, then answers
 * lookups by function type, section and key. fromJson prepares each item's key-value map after
 * parsing, so getValue depends on objects built through it.
 */
package com.cm.show.CloudControl;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CloudData implements KeepBase {
    public String error; // 错误信息
    public String pkg; // 请求的包名
    public String lan; // 语言信息简码
    public String apkversion; // apk版本
    public String mcc; // 请求用户国家代码
    public String version; // 请求环境版本号
    public String aid; // android id
    public int count; // 返回message数量
    public ArrayList<CloudData$CloudItem> data;

    private CloudData() {
    }

    public static CloudData fromJson(String json) {
        CloudData result = null;

        try {
            result = new Gson().fromJson(json, CloudData.class);

            if (result != null) {
                // Maps are prepared only when count is positive; with count 0 every item's
                // keyValueMap stays null, so getValue returns null for all keys.
                if (result.count > 0) {
                    if (result.data != null) {
                        for (CloudData$CloudItem item : result.data) {
                            item.prepareKeyValueMap();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure, including one inside an item's map, yields null rather than a
            // partial object.
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public CloudData$CloudItem getCloudItem(int functionType, String section) {
        CloudData$CloudItem result = null;

        if (data != null && !data.isEmpty()) {
            for (CloudData$CloudItem item : data) {
                // The first match in list order wins, and later items with the same function type
                // and section are never reached. A null section argument matches nothing.
                if (item.func_type == functionType && item.section.equals(section)) {
                    result = item;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns null when no item matches, when the matching item has no map, or when the key is
     * absent.
     */
    public String getValue(int functionType, String section, String key) {
        String result = null;

        CloudData$CloudItem item = getCloudItem(functionType, section);

        if (item != null) {
            if (item.keyValueMap != null) {
                result = item.keyValueMap.get(key);
            }
        }

        return result;
    }
}
