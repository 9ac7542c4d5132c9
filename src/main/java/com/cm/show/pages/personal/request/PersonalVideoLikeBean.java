/*
 * Parses JSON with Gson into a code and a list of PersonalVideoLikeBean$Data entries; isValid then
 * tells callers whether the parsed response carries data they can use.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class PersonalVideoLikeBean implements KeepBase {
    private String code;
    private ArrayList<PersonalVideoLikeBean$Data> data;

    public static PersonalVideoLikeBean createFromJSON(String json) {
        // A null or empty string returns null before Gson runs.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        PersonalVideoLikeBean result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(json, PersonalVideoLikeBean.class);
        } catch (JsonSyntaxException e) {
            // Malformed JSON is logged and yields null, so a null result covers both missing and
            // bad input.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns true only when code is exactly "0" and data is non-null. An empty list still passes,
     * for example {"code":"0","data":[]} is valid, while a missing code or "00" fails.
     */
    public boolean isValid() {
        if (!"0".equals(this.code) || this.data == null) {
            return false;
        }
        return true;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<PersonalVideoLikeBean$Data> getData() {
        return this.data;
    }

    public void setData(ArrayList<PersonalVideoLikeBean$Data> data) {
        this.data = data;
    }
}
