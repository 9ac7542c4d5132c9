/*
 * Reads the main page's stored data from the local database into a MainDataManager, then reports
 * over the default EventBus. run queries the favor list, favor items, recommend items and favor
 * signal tables in that order, fills the manager's public fields, sets dataLoaded and posts a
 * FlipListDBReceive.
 */
package com.cm.show.pages.main.data;

import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorList;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.cm.show.pages.main.event.FavorSignalDataReceive;
import com.cm.show.pages.main.event.FlipListDBReceive;

import de.greenrobot.event.EventBus;

import java.util.List;

final class MainDataLoader implements Runnable
{
    final MainDataManager manager;
    
    MainDataLoader(MainDataManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void run()
    {
        List<FavorList> favorLists = MainDBManager.getInstance().daoSession
            .favorListDao.queryBuilder().build().list();
        // Only the first FavorList row is used; an empty table yields a new FavorList so the items
        // can still be attached.
        manager.favorList = ((favorLists != null && !favorLists.isEmpty()) ? favorLists
            .get(0) : null);
        if (manager.favorList == null)
            manager.favorList = new FavorList();

        List<FavorItem> favorItems = MainDBManager.getInstance().daoSession
            .favorItemDao.queryBuilder().build().list();
        if (favorItems != null)
            manager.favorList.items = favorItems;

        List<RecommendItem> recommendItems = MainDBManager.getInstance().daoSession
            .recommendItemDao.queryBuilder().build().list();
        if (recommendItems != null)
            manager.recommendItems = recommendItems;

        List<FavorSignal> favorSignals = MainDBManager.getInstance().daoSession
            .favorSignalDao.queryBuilder().build().list();
        manager.favorSignal = ((favorSignals != null && !favorSignals
            .isEmpty()) ? favorSignals.get(0) : null);
        // FavorSignalDataReceive goes out only when a signal row exists, and always before
        // FlipListDBReceive.
        if (manager.favorSignal != null)
            EventBus.getDefault().post(
                new FavorSignalDataReceive(manager.favorSignal));
        manager.dataLoaded = true;
        // The posted flag is true when either list has entries; for example 0 favor items and 3
        // recommend items give true.
        boolean hasFavor = manager.isFavorEmpty() ? false : true;
        boolean hasRecommend = ((manager.recommendItems == null || manager.recommendItems
            .isEmpty()) ? false : true);
        boolean result = hasFavor || hasRecommend;
        EventBus.getDefault().post(new FlipListDBReceive(result));
    }
}
