/*
 * Parses the reply to a video upload into a code and a list of entries, each holding a picture URL
 * and a resource id. It returns the whole result only when code is "0" and data is non-empty.
 */
package com.cm.show.pages.main.request.result;

import android.widget.Toast;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.KeepBase;
import com.cmcm.shine.R;
import com.google.gson.Gson;

import java.util.List;

public class VideoUploadResult implements KeepBase {
    public String code;
    public List<VideoData> data;

    /**
     * Gson fills pic_url and resid from the JSON keys of the same names.
     */
    public static class VideoData implements KeepBase {
        public String pic_url;
        public String resid;
    }

    public static VideoUploadResult parse(String jsonString) {
        try {
            Gson gson = new Gson();
            VideoUploadResult result = gson.fromJson(jsonString, VideoUploadResult.class);

            // Code "-10006" shows a short toast through the application context and still returns
            // null. Code "0" with a null or empty list also falls through to null.
            if ("0".equals(result.code)) {
                if ((result.data != null) && (!result.data.isEmpty())) return result;
            } else if ("-10006".equals(result.code)) {
                // 用户被拉黑
                Toast.makeText(ApplicationDelegate.getApplication(),
                        R.string.account_block_msg, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
        return null;
    }
}
