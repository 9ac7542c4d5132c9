/*
 * Single shared holder of an enabled switch and a PushConfigData, starting false and null;
 * PushUtil's report methods act only while enabled is true.
 */
package com.cmcm.push;

import com.cmcm.push.pushapi.PushConfigData;

public class DependsData {
	public boolean enabled;
    public PushConfigData config;

    // inner instance
    private static DependsData sInstance = null;

    // get instance
    public synchronized static DependsData getInstance() {
        if (sInstance == null) {
            sInstance = new DependsData();
        }

        return sInstance;
    }

    // constructor
    private DependsData() {
        enabled = false;
        config = null;
    }

    public final String getConfigValue() {
        // Null until config is assigned, then its senderId.
        return config == null ? null : config.senderId;
    }
}
