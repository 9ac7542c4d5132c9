/*
 * Parses a cloud config JSON document with Gson into CloudInfo, then turns each item's key_value
 * string into a map so that getCloudItem and getValue can look values up by function type, section
 * and key. fromJson must be the entry point, because the constructor is private and the maps are
 * built only there.
 */
package com.cm.common.cloud;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CloudInfo implements CloudKeepBase {
    public String aid;
    public String apkversion;
    public int count;
    public ArrayList<CloudItem> data;
    public String error;
    public String lan;
    public String mcc;
    public String pkg;
    public String version;

    private CloudInfo() {
    }

    /**
     * Any exception from Gson, including a malformed key_value in one item, makes the whole result
     * null. Maps are built only when count is above zero, so a document with count 0 or no count
     * parses but every getValue returns null.
     */
    public static CloudInfo fromJson(String strJson) {
        CloudInfo cloudInfo = null;
        try {
            cloudInfo = new Gson().fromJson(strJson, CloudInfo.class);
            if (cloudInfo != null && cloudInfo.count > 0 && cloudInfo.data != null) {
                Iterator it = cloudInfo.data.iterator();
                while (it.hasNext()) {
                    ((CloudItem) it.next()).prepareKeyValueMap();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cloudInfo = null;
        }
        return cloudInfo;
    }

    /**
     * Returns the first item whose func_type and section both match, or null when data is null,
     * empty or has no match.
     */
    public CloudItem getCloudItem(int funcType, String section) {
        CloudItem itemMatchNoLib = null;
        if (!(this.data == null || this.data.isEmpty())) {
            Iterator it = this.data.iterator();
            while (it.hasNext()) {
                CloudItem cloudItem = (CloudItem) it.next();
                if (cloudItem.func_type == funcType && cloudItem.section.equals(section)) {
                    itemMatchNoLib = cloudItem;
                    break;
                }
            }
        }
        return itemMatchNoLib;
    }

    /**
     * Null when no item matches or the item's key_value was empty; otherwise the map entry, which
     * is null for an absent key.
     */
    public String getValue(int funcType, String section, String key) {
        String str;
        CloudItem item = getCloudItem(funcType, section);
        if (item != null && item.keyValueMap != null) {
            str = item.keyValueMap.get(key);
        } else {
            return null;
        }
        return str;
    }

    public class CloudItem implements CloudKeepBase {
        public int func_type;
        public int id;
        public HashMap<String, String> keyValueMap;
        public String key_value;
        public String priority;
        public String section;

        public void prepareKeyValueMap() {
            if (!TextUtils.isEmpty(this.key_value)) {
                this.keyValueMap = new Gson().fromJson(this.key_value, new TypeToken<HashMap<String, String>>() {}.getType());
            }
        }
    }
}
