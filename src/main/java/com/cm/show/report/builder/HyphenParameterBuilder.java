/*
 * Formats the parameters as key=value pairs joined by '&', with no encoding. A null or empty map
 * gives "".
 */
package com.cm.show.report.builder;

import com.cm.show.report.builder.base.ParameterBuilder;

import java.util.Map;

public class HyphenParameterBuilder extends ParameterBuilder {
    @Override
    protected final String format(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : map.keySet()) {
            String value = map.get(key);
            // The separator goes before every pair except the first. For example, a=1 and b=2 give
            // "a=1&b=2", in the map's key order.
            if (sb.length() != 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        return sb.toString();
    }
}
