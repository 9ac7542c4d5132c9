/*
 * Listens for cache data changes and, for category 1 events only, posts UI-thread tasks to the
 * adapter's activity that either reset the shine view or refresh the pager.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;

/**
 * 数据改变监听器
 * 
 */
final class DataChangeObserver implements MainDataCacheMgr.OnDataChangedObserver {
	final WallFallPagerAdapter adapter;

	DataChangeObserver(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
	}

	public final void onDataChanged(byte byte0, byte byte1, Object obj) {
		// Every change is dropped once the activity is null or finishing, so no UI task is posted
		// to a screen that is going away.
		if (adapter.activity == null || adapter.activity.isFinishing())
			return;
		// Codes 10 and 11 reset the view; code 4 first requests the favor signal and then
		// refreshes; other codes are ignored.
		if (1 == byte0)
			switch (byte1) {
			default:
				break;

			case 10: // '\n'
			case 11: // '\013'
				adapter.activity.runOnUiThread(new ResetShineViewTask(this));
				break;

			case 4: // '\004'
				MainRequestManager.getInstance().requestFavorSignal();
				adapter.activity.runOnUiThread(new RefreshPagerTask(this));
				break;
			}
	}
}
