/*
 * Formats the parameters as a flat JSON object of string values. A null or empty map gives ""
 * rather than "{}".
 */
package com.cm.show.report.builder;

import com.cm.show.report.builder.base.ParameterBuilder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParameterBuilder extends ParameterBuilder {
    @Override
    protected final String format(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : map.keySet()) {
            String value = map.get(key);
            try {
                // A pair that JSONObject rejects is skipped, and the remaining keys are still
                // formatted.
                jsonObject.put(key, value);
            } catch (JSONException e) {
            }
        }
        return jsonObject.toString();
    }
}
