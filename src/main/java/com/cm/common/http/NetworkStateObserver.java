/*
 * Receives broadcasts, logs each one together with the active network info, then walks the static
 * listener list under a static lock.
 */
package com.cm.common.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cm.common.util.KLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 网络状态监听器
 * 
 */
public class NetworkStateObserver extends BroadcastReceiver {

	/**
	 * A zero-length array serves only as the monitor guarding the listener list.
	 */
	private static Integer[] lock = new Integer[0];
	private static NetworkStateObserver instance = null;

	private static List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		KLog.d("NetworkStateObserver", "Network status changed.");

		// With a null context no connectivity lookup happens, and null network info is logged.
		NetworkInfo networkInfo = null;
		if (null != context) {
			ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = conn.getActiveNetworkInfo();
		}
		KLog.d("NetworkStateObserver", "networkInfo:" + String.valueOf(networkInfo));
		notifyListeners();
	}

	private static void notifyListeners() {
		synchronized (lock) {
			Iterator<NetworkStateListener> itr = listeners.iterator();
			while (itr.hasNext()) {
				itr.next();
			}
		}
	}

	public interface NetworkStateListener {
	}
}
