/*
 * Builds a signed POST for one page of pictures under a tag; with an empty URL the message is left
 * without method, URL or body.
 */
package com.cm.show.pages.tagcollect.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestTagCollect extends HttpMsg {

    public RequestTagCollect(String url, int page, String tag) {

        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;

            String token = ShineLoginUserInfo.getToken();
            long st = System.currentTimeMillis() / 1000;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("stoken", token);
            params.put("ver", ApplicationDelegate.getVersion());// Version Name
            params.put("st", String.valueOf(st)); //签名时间戳，秒
            params.put("tag", tag);
            params.put("page", String.valueOf(page));
            params.put("offset", "10");
            // App info is merged before signing, so its keys are covered by the signature and
            // replace any same-named key set above.
            params.putAll(AppUtil.getAppInfo());

            // The signature covers every parameter except sg, which is added afterward; the query
            // string built from the full map is stored in responseText.
            String sg = SignatureGen.sortedMd5(params);
            params.put("sg", sg);
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
