/*
 * Uploads one image with signed metadata. After checking that the file exists, it collects app,
 * user, location, version and time fields, adds an MD5 signature over them, and queues the file on
 * FileUploader's background thread.
 */
package com.cm.show.pages.photo.camera.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;
import com.cm.show.locate.LocateManager;
import com.cm.show.locate.UserLocation;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.util.AppUtil;
import com.cm.show.util.GeocoderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUploadRequest {
    public static void upload(final String path, final String desc, final String tags, final String stickerId, final FileUploader$FileUploadListener fileUploadListener, final Map<String, String> map) {
        // A null or empty path, a missing file or a directory each lead to onError with an
        // HttpException, and nothing is queued.
        final boolean fileExists = !TextUtils.isEmpty(path) && new File(path).exists() && !new File(path).isDirectory();
        if (!fileExists) {
            if (fileUploadListener != null) {
                fileUploadListener.onError(new HttpException("file not exist"));
            }
        }
        else {
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("app", ApplicationDelegate.getAppName());
            hashMap.put("source", ApplicationDelegate.getModuleName());
            hashMap.put("stoken", ShineLoginUserInfo.getToken());
            hashMap.put("desc", desc);
            // An empty or null sticker id is sent as "0".
            hashMap.put("stickerid", TextUtils.isEmpty(stickerId) ? "0" : stickerId);
            final UserLocation userLocation = LocateManager.getInstance().getUserLocation();
            // The location from LocateManager is dereferenced, so it must be non-null. Its
            // latitude and longitude also feed the city lookup.
            hashMap.put("city", GeocoderUtils.reverseGeocode(ShowApplication.getContext(), userLocation.latitude, userLocation.longitude));
            hashMap.put("lat", String.valueOf(userLocation.latitude));
            hashMap.put("log", String.valueOf(userLocation.longitude));
            hashMap.put("country", LocateManager.getInstance().getCountryCode());
            hashMap.put("tags", tags);
            hashMap.put("ver", ApplicationDelegate.getVersion());
            // Converted to seconds by integer division, so 12,345 ms becomes "12".
            hashMap.put("st", String.valueOf(System.currentTimeMillis() / 1000L));
            // Added before signing, so these fields are covered by sg and may overwrite keys set
            // above.
            hashMap.putAll(AppUtil.getAppInfo());
            // sg is put in after signing, so it is not part of its own input.
            hashMap.put("sg", sign(hashMap));
            final HashMap<String, File> hashMap2 = new HashMap<String, File>();
            final File file = new File(path);
            // The map key becomes the multipart filename.
            hashMap2.put(file.getName(), file);
            FileUploader.upload("http://upload.api.example/up/pic/index", hashMap, hashMap2, fileUploadListener, map);
        }
    }

    // MD5 over all keys in sorted order, each followed by its value
    private static String sign(final HashMap<String, String> hashMap) {
        String signature;
        // Returns null for an empty map, which cannot happen from upload because fields are added
        // first.
        if (hashMap.size() <= 0) {
            signature = null;
        }
        else {
            final List<String> list = new ArrayList<String>();
            for (final String key : hashMap.keySet()) {
                list.add(key);
            }
            Collections.sort(list, new StringComparator());
            final StringBuilder sb = new StringBuilder();
            for (final String key : list) {
                // For example, {b=2, a=1}, with a sorting before b, hashes "a1b2". A null value is
                // appended as the text "null".
                sb.append(key).append(hashMap.get(key));
            }
            new StringBuilder("sign raw = ").append(sb.toString());
            signature = Md5Util.md5OfString(sb.toString());
        }
        return signature;
    }
}
