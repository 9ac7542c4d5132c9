/*
 * Runnable that replaces all stored recommend items with the given list. The table is cleared and
 * refilled only for a non-empty list; a null or empty list leaves the existing rows, and the
 * manager's in-memory recommendItems are not touched.
 */
package com.cm.show.pages.main.data;

import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItemDao;

import java.util.List;

public final class MainDataManager$5 implements Runnable {
	final MainDataManager manager;
	final List list;

	public MainDataManager$5(MainDataManager manager2, List list)
	{
		this.manager = manager2;
		this.list = list;
	}

	@Override
	public final void run()
	{
		MainDBManager db = MainDBManager.getInstance();
		if ((list != null) && (!list.isEmpty()))
        {
	        RecommendItemDao recommendItemDao = db.daoSession.recommendItemDao;
	        recommendItemDao.deleteAll();
	        recommendItemDao.insertOrReplaceInTx(list);
        }
	}
}
