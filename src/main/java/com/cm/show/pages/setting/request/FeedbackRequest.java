/*
 * Sends a feedback report made of the text, the contact, device details (model, OS version,
 * Android id, app version, language) and shared app info, with at most one image attached. The
 * haveimage and image_num fields tell the server whether a file part is present.
 * FeedbackUploadListener turns the reply into a FeedbackEvent.
 */
package com.cm.show.pages.setting.request;

import android.app.Activity;
import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.photo.camera.request.FileUploader;
import com.cm.show.util.AppUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest {
    public static void submitFeedback(String content, String contact, String imagePath, Activity activity) {
        Map<String, String> params = new HashMap<String, String>();

        params.put("app", ApplicationDelegate.getAppName());
        params.put("app_id", "18");
        params.put("source", ApplicationDelegate.getModuleName());
        params.put("channel", "0");
        params.put("type", "feedback");
        params.put("mode", AppEnvUtils.getModel());
        params.put("sysversion", AppEnvUtils.getOsVersion());
        params.put("uuid", AppEnvUtils.getSettingsAndroidId(activity));
        params.put("version", AppEnvUtils.getFormattedVersion(activity));
        params.put("contact", contact);
        params.put("syslang", AppEnvUtils.getLanguage2());
        params.put("content", content);
        params.put("havelog", "no");
        // The app info is merged after the fixed fields, so any matching key from it replaces
        // them. The image keys below are added afterwards and cannot be replaced.
        params.putAll(AppUtil.getAppInfo());
        Map<String, File> fileMap = new HashMap<String, File>();
        // The image is attached only if the path is non-empty and the file exists. In every other
        // case haveimage is "no" and no image_num is sent.
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            if (file.exists()) {
                params.put("haveimage", "yes");
                params.put("image_num", "1");
                fileMap.put("image_1", file);
            } else {
                params.put("haveimage", "no");
            }
        } else {
            params.put("haveimage", "no");
        }
        FileUploader.upload("https://feedback.example/report", params, fileMap, new FeedbackUploadListener(), null);
    }
}
