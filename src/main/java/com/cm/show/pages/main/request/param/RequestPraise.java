/*
 * Builds a signed POST request for a caller-supplied URL that reports an operation of type opType
 * on the resource resId. It carries the app, module, version, login token, Android ID and a
 * seconds timestamp.
 */
package com.cm.show.pages.main.request.param;

import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestPraise extends HttpMsg {

    public RequestPraise(String url, String resId, int opType) {

        // A null or empty URL makes the constructor return before the method, URL or body is set.
        if (TextUtils.isEmpty(url))
            return;

        method = Method.POST;
        this.url = url;

        long st = System.currentTimeMillis() / 1000;
        String aid = AppEnvUtils.getAndroidId(ShowApplication.getContext());
        HashMap<String, String> query = new HashMap<>();
        query.put("app", ApplicationDelegate.getAppName());
        query.put("source", ApplicationDelegate.getModuleName());
        query.put("ver", ApplicationDelegate.getVersion());
        query.put("resid", resId);
        query.put("stoken", ShineLoginUserInfo.getToken());
        query.put("xaid", aid);
        query.put("op_type", String.valueOf(opType));
        query.put("st", String.valueOf(st));

        // putAll overwrites any earlier key of the same name with the app info value. sg is added
        // after this, so its value is computed from the finished map.
        query.putAll(AppUtil.getAppInfo());
        query.put("sg", SignatureGen.sortedMd5(query));

        responseText = SignatureGen.buildQuery(query);
    }

}
