/*
 * Runnable that writes the manager's current favor signal when it is non-null; saveFavorSignal
 * clears the table first, so only this signal remains.
 */
package com.cm.show.pages.main.data;

import com.cm.show.pages.main.data.db.MainDBManager;

public final class MainDataManager$4 implements Runnable
{
    final MainDataManager  manager;
    
    public MainDataManager$4(MainDataManager maindatamanager)
    {
        manager = maindatamanager;
    }
    
    @Override
    public final void run()
    {
        if (manager.favorSignal != null)
        {
            MainDBManager.getInstance().saveFavorSignal(manager.favorSignal);
        }
    }
}
