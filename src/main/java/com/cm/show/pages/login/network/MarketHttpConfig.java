package com.cm.show.pages.login.network;

import android.os.Build;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.LocalStorage;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SchemeRegistryFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * HTTP settings of the login server calls: a connection manager for http and https, and the user
 * agent they send.
 */
public final class MarketHttpConfig {

    private MarketHttpConfig() {
    }

    @SuppressWarnings("deprecation")
    public static ClientConnectionManager getConnectionManager(HttpParams params) {
        SchemeRegistry registry = SchemeRegistryFactory.createDefault();
        return new ThreadSafeClientConnManager(params, registry);
    }

    /**
     * The user agent stored for the app, else one made of the app's name and version and the
     * device's.
     */
    public static String getUserAgent() {
        String stored = null;
        try {
            stored = LocalStorage.getUserAgent();
        } catch (RuntimeException e) {
            stored = null;
        }
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        return ApplicationDelegate.getAppName() + "/" + ApplicationDelegate.getVersion()
                + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
