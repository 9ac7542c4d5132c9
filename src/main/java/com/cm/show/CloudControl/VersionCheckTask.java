/*
 * Runs on the IO thread and requests the remote version manifest, handing the reply to
 * VersionResponseHandler.
 */
package com.cm.show.CloudControl;

import android.content.SharedPreferences;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.main.utils.MainSettingConfig;

final class VersionCheckTask implements Runnable {
    final CloudManager manager;

    VersionCheckTask(CloudManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        final String businessConfig = "cloud_version_update_time";

        MainSettingConfig settings = MainSettingConfig.getInstance();
        SharedPreferences sp = settings.preferences;

        // The default of 0 means the first run always sends a request.
        long updateTime = sp.getLong(businessConfig, 0L);

        // 每4小时最多请求一次
        if (System.currentTimeMillis() - updateTime >= 1000 * 60 * 60 * 4) {

            // Reached only when at least 14,400,000 ms (4 h) have passed since the time
            // CloudResponseHandler stored; earlier calls do nothing.
            HttpMsg httpMsg = new HttpMsg("http://updates.example/shine_android/getversions.php");
            httpMsg.method = HttpMsg.Method.GET;
            httpMsg.listener = new VersionResponseHandler(manager);
            HttpManager.getInstance().enqueue(httpMsg);
        }

    }
}
