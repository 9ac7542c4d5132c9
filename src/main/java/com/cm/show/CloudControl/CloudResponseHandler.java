/*
 * Handles the configuration download: stamps the request time, and if the body parses, caches it
 * to the config file, records its version and swaps it into CloudManager.
 */
package com.cm.show.CloudControl;

import com.cm.common.http.HttpMsg;
import android.content.SharedPreferences;

import com.cm.common.io.FileUtils;
import com.cm.show.pages.main.utils.MainSettingConfig;

final class CloudResponseHandler extends HttpMsg.AbstractHttpMsgListener {
    final CloudManager manager;
    final String version;

    CloudResponseHandler(CloudManager manager, String version) {
        this.manager = manager;
        this.version = version;
    }

    @Override
    public final void onStatus(int status, String result) {
        final String businessConfig = "cloud_version_update_time";

        MainSettingConfig settings = MainSettingConfig.getInstance();
        SharedPreferences sp = settings.preferences;

        // 记录本次请求时间
        long updateTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = sp.edit();
        // Written before parsing and whatever the status, so even a failed or empty response
        // restarts VersionCheckTask's four-hour wait.
        editor.putLong(businessConfig, updateTime);
        editor.commit();

        CloudData data = CloudData.fromJson(result);

        if (data != null) {
            // The version is saved only if the file write succeeds, so a failed write keeps the
            // old version and the next check fetches again; the in-memory data is updated either
            // way.
            if (FileUtils.writeString(result, CloudManager.getCloudConfigFile())) {
                SharedPreferences.Editor versionEditor = MainSettingConfig.getInstance().preferences.edit();
                versionEditor.putString("cloud_version", version);
                versionEditor.commit();
            }

            manager.cloudData = data;
        }
    }
}
