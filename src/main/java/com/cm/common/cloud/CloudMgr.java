/*
 * Reads DNS server addresses from a cloud config file in the app's files directory and picks one
 * at random. getDnsIp asks getConfigValue for two keys, and each call re-reads and re-parses
 * cloud/config.json.
 */
package com.cm.common.cloud;

import android.text.TextUtils;

import com.cm.common.io.FileUtils;
import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CloudMgr {
    private static CloudMgr instance = new CloudMgr();

    private CloudMgr() {
    }

    public static CloudMgr getInstance() {
        return instance;
    }

    /**
     * With both keys set, nextInt(2) picks either one with equal chance; with one set, that one;
     * with none, an empty string.
     */
    public static String getDnsIp() {
        List<String> IpList = new ArrayList();
        String ip1 = getConfigValue("dns_ip_1");
        if (!TextUtils.isEmpty(ip1)) {
            IpList.add(ip1);
        }
        ip1 = getConfigValue("dns_ip_2");
        if (!TextUtils.isEmpty(ip1)) {
            IpList.add(ip1);
        }
        if (IpList.size() <= 0) {
            return "";
        }
        return IpList.get(new Random().nextInt(IpList.size()));
    }

    private static String getConfigValue(String key) {
        String value = "";
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        String cloudPathStr = ApplicationDelegate.getContext().getFilesDir().getAbsolutePath() + File.separator + "cloud";
        File file = new File(cloudPathStr);
        // The cloud directory is created if absent, and a plain file of that name is deleted and
        // replaced by a directory.
        if (!file.exists()) {
            file.mkdirs();
        } else if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
        CloudInfo info = CloudInfo.fromJson(FileUtils.readFileAsString(new File(cloudPathStr + File.separator + "config.json")));
        if (info == null) {
            return "";
        }
        // Values live in the item with func_type 2 and section dns; a missing value comes back as
        // an empty string, never null.
        value = info.getValue(2, "dns", key);
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static class CloudKey {
    }
}
