/*
 * Keeps the single in-memory cloud configuration, loaded from a cached JSON file and refreshed by
 * a background version check. reloadCloudData reads the cache and posts VersionCheckTask to the IO
 * thread, and the response handlers later replace cloudData and rewrite the same file. The static
 * helpers build that file's path, fill in empty request values and order dot-separated versions.
 */
package com.cm.show.CloudControl;

import android.text.TextUtils;

import com.cm.common.io.FileUtils;
import com.cm.common.run.IOThreadHandler;
import com.cm.show.application.ShowApplication;

import java.io.File;

public class CloudManager {
    private static CloudManager instance = new CloudManager();

    public static CloudManager getInstance() {
        return instance;
    }

    private CloudManager() {
    }

    /**
     * Null before reloadCloudData runs and whenever the cached text fails to parse;
     * CloudResponseHandler replaces it with fresh data.
     */
    public CloudData cloudData;

    // 先读取本地缓存的配置，再在IO线程检查云端版本
    public final synchronized void reloadCloudData() {
        cloudData = CloudData.fromJson(FileUtils.readFileAsString(getCloudConfigFile()));

        IOThreadHandler.post(new VersionCheckTask(this));
    }

    /**
     * Makes sure files/cloud exists as a directory, deleting a plain file that holds that name;
     * config.json itself is not created here.
     */
    static File getCloudConfigFile() {
        String filesDir = ShowApplication.getInstance().getFilesDir().getAbsolutePath();
        String cloudDir = filesDir + File.separator + "cloud";

        File dirFile = new File(cloudDir);
        boolean isCloudDirExists = dirFile.exists();
        if (!isCloudDirExists) {
            dirFile.mkdirs();
        } else if (!dirFile.isDirectory()) {
            dirFile.delete();
            dirFile.mkdirs();
        }

        File file = new File(cloudDir + File.separator + "config" + ".json");

        return file;
    }

    /**
     * A null or empty value becomes the literal text "null" in request parameters.
     */
    static String defaultIfEmpty(String string) {
        return TextUtils.isEmpty(string) ? "null" : string;
    }

    // 按点分段逐段比较数字版本号
    static int compareVersions(String oldVersion, String newVersion) {
        // Positive means the first argument is newer. For example, "1.10" against "1.9" compares
        // 10 with 9 and returns 1, while "1.2" against "1.2.0" ties on the shared segments and
        // returns the length difference, -1. A non-numeric segment gives -1 in the first argument
        // and 1 in the second.
        if (oldVersion == null && newVersion == null) {
            return 0;
        }

        if (oldVersion == null) {
            return -1;
        }

        if (newVersion == null) {
            return 1;
        }

        String[] oldVersions = oldVersion.split("\\.");
        String[] newVersiones = newVersion.split("\\.");

        if (oldVersions == null && newVersiones == null) {
            return 0;
        }

        if (oldVersions == null) {
            return -1;
        }

        if (newVersiones == null) {
            return 1;
        }

        for (int i = 0; i < oldVersions.length && i < newVersiones.length; i++) {
            long o = 0;
            long n = 0;

            try {
                o = Long.parseLong(oldVersions[i]);
            } catch (NumberFormatException e) {
                return -1;
            }

            try {
                n = Long.parseLong(newVersiones[i]);
            } catch (NumberFormatException e) {
                return 1;
            }

            if (o > n) {
                return 1;
            } else if (o < n) {
                return -1;
            }
        }

        return oldVersions.length - newVersiones.length;
    }
}
