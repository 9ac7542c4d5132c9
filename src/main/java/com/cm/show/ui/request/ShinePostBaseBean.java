package com.cm.show.ui.request;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Base of the Gson beans the API answers with: the server's code ("0" on success) and a parser
 * subclasses call with their own class.
 */
public class ShinePostBaseBean implements KeepBase {
    protected String code;

    public String getCode() {
        return code;
    }

    public boolean isSuccess() {
        return "0".equals(code);
    }

    /**
     * The JSON text as an instance of clazz; null when it is empty or not that shape.
     */
    protected static Object createFromJSON(Class<? extends ShinePostBaseBean> clazz, String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
