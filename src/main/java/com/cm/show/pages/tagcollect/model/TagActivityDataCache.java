/*
 * Keeps a per-user directory under the app's files area and loads a saved tag list from it once,
 * when the single instance is built at class load. hasTag checks tags against that list.
 */
package com.cm.show.pages.tagcollect.model;

import android.text.TextUtils;

import com.cm.common.io.FileUtils;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;

import java.io.File;
import java.util.ArrayList;

public class TagActivityDataCache {
    public static String CACHE_FILE_NAME = "tag_activity_list";

    public static int MAX_COUNT = 100;

    private String cacheDir = null;

    private static TagActivityDataCache INSTANCE = new TagActivityDataCache();

    private TagActivityDataCache() {
    }

    public static TagActivityDataCache getInstance() {
        return INSTANCE;
    }

    /**
     * The path is built from the login token on the first call and reused after that; if a plain
     * file sits where the directory should be, it is deleted and replaced by a directory.
     */
    public final String getCacheDir() {
        if (cacheDir == null) {
            final String token = ShineLoginUserInfo.getToken();
            cacheDir = ShowApplication.getInstance().getFilesDir().getAbsolutePath()
                    + File.separatorChar + "tag_activity_" + token + File.separatorChar;
            final File file = new File(cacheDir);// 判断文件夹是否存在,如果不存在则创建文件夹
            if (!file.exists()) {
                file.mkdirs();
            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }
        return cacheDir;
    }

    /**
     * Declared after cacheDir, so cacheDir's null initializer runs before getCacheDir sets it;
     * hasTag treats a null list, like an empty tag, as no match.
     */
    public ArrayList<String> tagList = (ArrayList<String>) FileUtils.readObject(new File(getCacheDir() + CACHE_FILE_NAME));

    public final boolean hasTag(final String tag) {
        if (tagList != null && !TextUtils.isEmpty(tag) && tagList.contains(tag)) {
            return true;
        }
        return false;
    }
}
