/*
 * Runnable that turns a stored latitude and longitude into a formatted address string and hands it
 * to the adapter through its static saveUserAddress accessor.
 */
package com.cm.show.pages.main.adapter;

import android.content.Context;

import com.cm.show.locate.UserLocation;
import com.cm.show.util.GeocoderUtils;

/**
 * 根据经纬度获取位置信息
 * 
 */
final class GeocodeLocationTask implements Runnable {
	final WallFallPagerAdapter adapter;
	final Context context;
	final UserLocation location;

	GeocodeLocationTask(WallFallPagerAdapter wallfallpageradapter,
			Context context1, UserLocation userlocation) {
		adapter = wallfallpageradapter;
		context = context1;
		location = userlocation;
	}

	public final void run() {
		// Reverse geocoding runs on whichever thread executes this task, and its result is
		// formatted before it is saved.
		String s = GeocoderUtils.formatLocation(GeocoderUtils
				.reverseGeocode(context,
						location.latitude, location.longitude));
		WallFallPagerAdapter.saveUserAddress(adapter, s);
	}
}
