/*
 * Runnable that replaces every stored favor item with the given list, then saves the manager's
 * current FavorList. The delete-and-insert happens only for a non-empty list, so a null or empty
 * list keeps the old rows, while saveFavorList runs either way.
 */
package com.cm.show.pages.main.data;

import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItemDao;

import java.util.ArrayList;
import java.util.List;

public final class MainDataManager$2 implements Runnable
{
    final MainDataManager manager;
    
    final ArrayList list;
    
    
    public MainDataManager$2(MainDataManager manager2, ArrayList arraylist)
    {
        manager = manager2;
        list = arraylist;
    }
    
    
    @Override
    public final void run()
    {
        MainDBManager maindbmanager = MainDBManager.getInstance();
        List items = list;
        if (items != null && !items.isEmpty())
        {
            FavorItemDao favoritemdao = maindbmanager.daoSession.favorItemDao;
            favoritemdao.deleteAll();
            favoritemdao.insertOrReplaceInTx(items);
        }
        MainDBManager.getInstance().saveFavorList(manager.favorList);
    }
}
