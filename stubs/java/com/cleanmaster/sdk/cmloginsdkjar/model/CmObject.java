/*
 * Stand-in for the CM login SDK's data object (what CmRawObject.getData returns): a JSON object
 * that can be viewed as one of the SDK's model classes.
 */
package com.cleanmaster.sdk.cmloginsdkjar.model;

import org.json.JSONObject;

public final class CmObject {

    private final JSONObject json;

    public CmObject(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    /**
     * The model class must have a constructor taking the JSONObject.
     */
    public <T> T cast(Class<T> modelClass) {
        try {
            return modelClass.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            throw new ClassCastException("cannot view data as " + modelClass.getName() + ": " + e);
        }
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
