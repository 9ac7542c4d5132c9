/*
 * Runnable that marks the cached favor signal as read and saves it through the main database
 * manager.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;

/**
 * 已读favor任务
 * 
 */
final class ReadFavorTask implements Runnable {
	final FollowingWallFallAdapter adapter;

	ReadFavorTask(FollowingWallFallAdapter followingwallfallpageradapter) {
		adapter = followingwallfallpageradapter;
	}

	public final void run() {
		MainDataManager maindatamanager = MainDataManager.getInstance();
		FavorSignal favorsignal = maindatamanager.favorSignal;
		boolean flag;
		if (favorsignal != null)
			flag = true;
		else
			flag = false;
		// With no cached favor signal nothing is written; otherwise the read flag is set to the
		// string "1" and the whole signal is saved back.
		if (flag) {
			favorsignal.setReaded("1");
			MainDBManager.getInstance().saveFavorSignal(favorsignal);
		}
	}
}
