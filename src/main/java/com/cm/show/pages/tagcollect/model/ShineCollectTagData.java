package com.cm.show.pages.tagcollect.model;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

/**
 * One page of a hashtag's videos (tag/getPicsByTag): {"code":"0","total":"12","data":[...]}.
 */
public final class ShineCollectTagData implements KeepBase {
    private String code;
    private String total;
    private ArrayList<ShineCollectTagData$Data> data;

    /**
     * Null or empty input and malformed JSON all give null.
     */
    public static ShineCollectTagData getFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, ShineCollectTagData.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCode() {
        return this.code;
    }

    /**
     * How many videos the tag has in all, as a decimal string.
     */
    public String getTotal() {
        return this.total;
    }

    public ArrayList<ShineCollectTagData$Data> getData() {
        return this.data;
    }
}
