/*
 * Stand-in for the Kochava ad-tracking SDK's Feature (not served; an ad-tracking service is not
 * rebuilt). It keeps the settings it was started with and sends nothing.
 */
package com.kochava.android.tracker;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Feature {

    private final Context context;
    private final Map<String, Object> settings;

    public Feature(Context context, HashMap<String, Object> settings) {
        this.context = context == null ? null : context.getApplicationContext();
        this.settings = settings == null ? new HashMap<String, Object>() : new HashMap<String, Object>(settings);
    }
}
