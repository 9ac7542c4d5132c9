/*
 * Stand-in for the CM login SDK (com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject): one answer
 * of the login server, {"ret": code, "data": {...}}; ret 1 is success.
 */
package com.cleanmaster.sdk.cmloginsdkjar.model;

import org.json.JSONObject;

public class CmRawObject {

    private final int ret;
    private final CmObject data;

    public CmRawObject(int ret, JSONObject data) {
        this.ret = ret;
        this.data = data != null ? new CmObject(data) : null;
    }

    public static CmRawObject fromJson(JSONObject answer) {
        return new CmRawObject(answer.optInt("ret", -1), answer.optJSONObject("data"));
    }

    public int getRet() {
        return ret;
    }

    public CmObject getData() {
        return data;
    }

    @Override
    public String toString() {
        return "{ret:" + ret + ", data:" + data + "}";
    }
}
