/*
 * Returns the longest allowed recording in milliseconds. It uses the cloud value record_max_millis
 * when that value is present and parses to a positive number, and 10000 otherwise.
 */
package com.cm.show.ui.act.camera;

import android.text.TextUtils;

import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.ui.ShineUIHelper$Digital;

public final class CameraUtils {

    public static long getMaxRecordMillis() {
        long millis = 10000L;
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String v = cloudData.getValue(2, "main_page", "record_max_millis");
            if (!TextUtils.isEmpty(v)) {
                millis = ShineUIHelper$Digital.toLong(v);
            }
        }
        // A parsed value of zero or below falls back to the 10 second default.
        if (millis <= 0) {
            millis = 10000L;
        }
        return millis;
    }

}
