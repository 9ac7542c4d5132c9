/*
 * Compares the version in the manifest reply with the one stored after the last saved download.
 * When the remote one is newer, it builds a query string describing the device and app and
 * enqueues the configuration request. The new version goes to CloudResponseHandler, so it is
 * stored only once the configuration is saved.
 */
package com.cm.show.CloudControl;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.crash.Commons;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.main.utils.MainSettingConfig;

final class VersionResponseHandler extends HttpMsg.AbstractHttpMsgListener {
    final CloudManager manager;

    VersionResponseHandler(CloudManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStatus(int status, String result) {
        // A reply that can't be parsed yields null and ends handling without a request.
        VersionData currentVersionData = VersionData.fromJson(result);

        if (currentVersionData != null) {
            String currentVersion = currentVersionData.getVersion();

            final String cloud_version = "cloud_version";

            MainSettingConfig settings = MainSettingConfig.getInstance();
            SharedPreferences sp = settings.preferences;
            // Defaults to "" until a download has been saved.
            String oldVersion = sp.getString(cloud_version, "");

            // The remote version goes first, so a positive result means it is newer. With nothing
            // stored, "" splits into one empty segment that fails to parse, which returns 1 and
            // forces a fetch once the remote first segment parses; a null remote version returns
            // -1.
            int versionCompareResult = CloudManager.compareVersions(currentVersion, oldVersion);

            if (versionCompareResult > 0) { // 配置文件有更新，立即请求
                StringBuilder postData = new StringBuilder();

                postData.append("lan=");
                // Each empty value is sent as the text "null" rather than left out.
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getLanguage2()));

                postData.append("&apkversion=");
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getFormattedVersion(ShowApplication.getContext())));

                postData.append("&channelid=");
                postData.append(CloudManager.defaultIfEmpty(Commons.getChannelIdString()));

                // An empty operator code becomes "null" and is then replaced by 460 for CN or 510
                // for ID; other countries send "null".
                String networkOperator = CloudManager.defaultIfEmpty(AppEnvUtils.getSimOperatorCode(ShowApplication.getContext()));
                if ("null".equalsIgnoreCase(networkOperator)) {
                    String country = AppEnvUtils.getCountry2();
                    if (!TextUtils.isEmpty(country)) { // 只针对印尼和国内特注
                        if ("CN".equalsIgnoreCase(country)) { // 国内默认给460
                            networkOperator = "460";
                        } else if ("ID".equalsIgnoreCase(country)) { // 印尼默认给510
                            networkOperator = "510";
                        }
                    }
                }
                postData.append("&mcc=");
                postData.append(networkOperator);

                postData.append("&version=");
                // The protocol version and package name are fixed.
                postData.append("1");

                postData.append("&osversion=");
                postData.append(Build.VERSION.RELEASE);

                postData.append("&pkg=");
                postData.append("shine_android");

                postData.append("&device=");
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getUrlEncodedModel()));

                postData.append("&resolution=");
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getScreenSize(ShowApplication.getContext())));

                postData.append("&mem_size=");
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getTotalMemoryMb()));

                postData.append("&aid=");
                postData.append(CloudManager.defaultIfEmpty(AppEnvUtils.getAndroidId(ShowApplication.getContext())));


                HttpMsg httpMsg = new HttpMsg("http://api.cloudconfig.example/api/GetCloudMsgAdv?" + postData.toString());
                httpMsg.method = HttpMsg.Method.GET;
                httpMsg.listener = new CloudResponseHandler(manager, currentVersion);
                HttpManager.getInstance().enqueue(httpMsg);
            }
        }
    }
}
