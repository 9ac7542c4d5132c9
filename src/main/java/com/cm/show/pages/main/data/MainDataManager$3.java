/*
 * Runnable that inserts or replaces the given favor items without deleting existing rows, then
 * saves the manager's current FavorList. A null or empty list skips the insert but still saves the
 * list, which saveFavorList ignores when null.
 */
package com.cm.show.pages.main.data;

import com.cm.show.pages.main.data.db.MainDBManager;

import java.util.ArrayList;
import java.util.List;

public final class MainDataManager$3 implements Runnable
{
    final MainDataManager manager;
    
    final ArrayList list;
    
    
    public MainDataManager$3(MainDataManager maindatamanager, ArrayList arraylist)
    {
        manager = maindatamanager;
        list = arraylist;
    }
    
    
    @Override
    public final void run()
    {
        MainDBManager maindbmanager = MainDBManager.getInstance();
        List items = list;
        if (items != null && !items.isEmpty())
        {
            maindbmanager.daoSession.favorItemDao.insertOrReplaceInTx(items);
        }
        MainDBManager.getInstance().saveFavorList(manager.favorList);
    }
}
