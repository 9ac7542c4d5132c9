/*
 * Parses a JSON string with Gson into a code and a list of PersonalLikedResult$Data entries, which
 * plain getters and setters then expose.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;

public class PersonalLikedResult implements KeepBase {
    private String code;
    private ArrayList<PersonalLikedResult$Data> data;

    public ArrayList<PersonalLikedResult$Data> getData() {
        return this.data;
    }

    public void setData(ArrayList<PersonalLikedResult$Data> data) {
        this.data = data;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null for null input and also for malformed JSON, because the JsonSyntaxException is
     * caught and dropped, so callers cannot tell the two cases apart and must null-check. Each
     * call builds a new Gson instance.
     */
    public static PersonalLikedResult getfromJson(String values) {
        PersonalLikedResult result = null;
        if (values != null) {
            Gson gson = new Gson();
            try {
                result = gson.fromJson(values, PersonalLikedResult.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return result;
    }
}
