/*
 * Answers two network questions from the application context returned by ApplicationDelegate,
 * giving false whenever that context is null or a lookup throws.
 */
package com.cm.common.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cm.common.runtime.ApplicationDelegate;

public class KNetUtils {
	public static boolean isNetworkAvailable() {
		boolean netAvailable = false;
		Context context = ApplicationDelegate.getApplication();
		if (context == null) {
			return false;
		}
		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conn != null) {
			try {
				NetworkInfo networkinfo = conn.getActiveNetworkInfo();
				// True needs an active network that reports itself available; no active network
				// yields false.
				if (networkinfo != null && networkinfo.isAvailable()) {
					netAvailable = true;
				}
			} catch (Exception ex) {
				netAvailable = false;
			}
		}
		return netAvailable;
	}

	public static boolean isWifiConnected() {
		Context context = ApplicationDelegate.getApplication();
		if (context == null) {
			return false;
		}
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);

		boolean ret = false;
		try {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Missing connection info counts as IP 0, so Wi-Fi is reported connected only when it
			// is enabled and has a nonzero IP address.
			int tempIp = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
			ret = wifiManager.isWifiEnabled() && tempIp != 0;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}
}
