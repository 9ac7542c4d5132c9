/*
 * For a non-empty URL, builds a signed POST from one UserTag and an op string, sending the tag's
 * name, category and pubtime along with the token, the version, the current time in seconds and
 * app info.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestUpdateUserTags extends HttpMsg {
    public RequestUpdateUserTags(String url, UserTag tag, String op) {
        // The tag is only dereferenced inside this branch, so a null tag throws a
        // NullPointerException only when url is non-empty.
        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;
            String stoken = ShineLoginUserInfo.getToken();
            long st = System.currentTimeMillis() / 1000;
            HashMap<String, String> params = new HashMap<>();
            params.put("stoken", stoken);
            params.put("ver", ApplicationDelegate.getVersion());
            params.put("st", String.valueOf(st));
            params.put("tag", tag.getName());
            params.put("category", tag.getCategory());
            params.put("pubtime", tag.getPubtime());
            // op is passed through without checks, so the caller decides its value.
            params.put("op", op);
            params.putAll(AppUtil.getAppInfo());
            // The signature is computed after all tag fields and app info are in the map.
            params.put("sg", SignatureGen.sortedMd5(params));
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
