package com.cm.show.pages.personal.model;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * Reply of the register-tag list request: the tags a new user may choose from.
 */
public class RegisterTagData implements KeepBase {
    private ArrayList<Data> data;

    /**
     * Null or empty input and malformed JSON give null.
     */
    public static RegisterTagData getFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, RegisterTagData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<Data> getData() {
        return this.data;
    }

    public static class Data implements KeepBase {
        private String name;

        public String getName() {
            return this.name;
        }
    }
}
