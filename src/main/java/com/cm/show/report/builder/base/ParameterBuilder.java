/*
 * Keeps report parameters in a mutable map and turns them into a string through the subclass's
 * format method. put, get and remove ignore null or empty keys. build leaves the map as it is,
 * while buildAndReset clears it afterwards. buildEncoded formats a URL-encoded copy, so the stored
 * values stay raw. copyParams and setParams move a whole parameter set between builders.
 */
package com.cm.show.report.builder.base;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ParameterBuilder {
    protected final Map<String, String> params = new HashMap<String, String>();

    protected abstract String format(Map<String, String> map);

    public final Map<String, String> copyParams() {
        Map<String, String> reportParams = new HashMap<String, String>();
        for (String key : params.keySet()) {
            reportParams.put(key, params.get(key));
        }
        return reportParams;
    }

    /**
     * Replaces every stored pair with the given ones. A null argument throws a
     * NullPointerException at isEmpty.
     */
    public final void setParams(Map<String, String> updatePrivs) {
        params.clear();
        if (!updatePrivs.isEmpty()) {
            for (String key : updatePrivs.keySet()) {
                params.put(key, updatePrivs.get(key));
            }
        }
    }

    public final String build() {
        return format(params);
    }

    /**
     * The string is produced first. The finally block then clears the map, even if format throws.
     */
    public final String buildAndReset() {
        try {
            String build = build();
            return build;
        } finally {
            reset();
        }
    }

    public final String buildEncoded() {
        if (params.isEmpty()) {
            return "";
        }
        // Encoding happens in a copy, so params keeps the raw values. Replacing a value for an
        // existing key does not disturb the key iterator.
        Map<String, String> tmpParams = new HashMap<String, String>();
        tmpParams.putAll(params);
        Iterator<String> iterator = tmpParams.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = tmpParams.get(key);
            // Empty values are left as they are. URLEncoder turns "a b" into "a+b".
            if (!TextUtils.isEmpty(value)) {
                tmpParams.put(key, URLEncoder.encode(value));
            }
        }
        return format(tmpParams);
    }

    public final boolean isEmpty() {
        return params.isEmpty();
    }

    public final ParameterBuilder put(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                // A null value is stored as "", so format never sees a null value that came
                // through put.
                value = "";
            }
            params.put(key, value);
        }
        return this;
    }

    public final String get(String key) {
        if (TextUtils.isEmpty(key)) {
            // Returns null both for an empty key and for a key that is absent.
            return null;
        }
        return params.get(key);
    }

    public final ParameterBuilder remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            params.remove(key);
        }
        return this;
    }

    public final void reset() {
        if (!params.isEmpty()) {
            params.clear();
        }
    }
}
