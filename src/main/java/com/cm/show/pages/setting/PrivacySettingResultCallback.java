/*
 * Turns a privacy-setting request result into a result code and a ShareSettingBean parsed from the
 * JSON extra with Gson. It then posts both to MainThreadHandler in a ShareSettingRunnable, so the
 * activity is updated from the main thread.
 */
package com.cm.show.pages.setting;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.setting.bean.ShareSettingBean;
import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

final class PrivacySettingResultCallback implements ShinePostBaseRequest$IRequestCallback {
    final PrivacySettingActivity activity;

    PrivacySettingResultCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        byte resultCode = 0x00;
        ShareSettingBean bean = new ShareSettingBean();
        if (null == result) {
            // A null result is passed on as code 2 with an empty bean.
            resultCode = 0x02;
        } else {
            resultCode = result.code;
            if (result.extra instanceof JSONObject) {
                JSONObject json = (JSONObject) result.extra;
                try {
                    Gson gson = new Gson();
                    // When extra is not a JSONObject or fails to parse, the empty bean made above
                    // is posted with the result's own code.
                    bean = gson.fromJson(json.toString(),ShareSettingBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        MainThreadHandler.post(new ShareSettingRunnable(PrivacySettingResultCallback.this,resultCode,bean));
    }
}
