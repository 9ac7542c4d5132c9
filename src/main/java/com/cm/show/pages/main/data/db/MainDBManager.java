/*
 * Opens the app's greenDAO database and exposes its DaoSession as one shared instance, with save
 * and query helpers for single entities. The first getInstance builds it through
 * MainDBManagerHolder and opens the database file "shine-db" for writing, so that call does disk
 * work. Several save methods keep a table to one logical row by deleting before inserting.
 */
package com.cm.show.pages.main.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.main.data.db.auto_gen.DaoMaster;
import com.cm.show.pages.main.data.db.auto_gen.DaoMaster$DevOpenHelper;
import com.cm.show.pages.main.data.db.auto_gen.DaoSession;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorItemDao;
import com.cm.show.pages.main.data.db.auto_gen.FavorList;
import com.cm.show.pages.main.data.db.auto_gen.FavorListDao;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignalDao;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.data.db.auto_gen.ReadStateDao;
import com.cm.show.pages.main.data.db.auto_gen.TagName;
import com.cm.show.pages.main.data.db.auto_gen.UserTagDao$Properties;

import java.util.ArrayList;
import java.util.List;

public class MainDBManager
{
    
    private DaoMaster$DevOpenHelper openHelper;
    private SQLiteDatabase database;
    private DaoMaster    daoMaster;
    public DaoSession    daoSession;
    
    /**
     * Selects each distinct category stored in USER_TAG. The column name comes from the generated
     * property, so a renamed column still matches.
     */
    public static final String distinctUserTagSql = "SELECT DISTINCT " + UserTagDao$Properties.category.columnName +" FROM USER_TAG";
    
    /**
     * Package-private entry so MainDBManagerHolder can reach the private constructor; the byte is
     * unused.
     */
    MainDBManager(byte ignored)
    {
        this();
    }
    
    public static MainDBManager getInstance()
    {
        return MainDBManagerHolder.instance;
    }
    
    private MainDBManager()
    {
        // getWritableDatabase creates the tables on a fresh file, or runs onUpgrade when the
        // stored schema version is older.
        this.openHelper = new DaoMaster$DevOpenHelper(
            ApplicationDelegate.getApplication(), "shine-db");
        this.database = openHelper.getWritableDatabase();
        this.daoMaster = new DaoMaster(database);
        this.daoSession = this.daoMaster.newSession();
    }
    
    public final void saveFavorList(FavorList favorList)
    {
        if (favorList != null)
        {
            FavorListDao favorListDao = daoSession.favorListDao;
            // Clearing first leaves the given FavorList as the table's only row; null is ignored.
            favorListDao.deleteAll();
            favorListDao.insertOrReplaceInTx(favorList);
        }
    }
    
    public final void updateFavorItem(FavorItem favorItem)
    {
        FavorItemDao favorItemDao = daoSession.favorItemDao;
        favorItemDao.updateInTx(favorItem);
    }

    public final void saveFavorSignal(FavorSignal signal)
    {
        FavorSignalDao favorSignalDao = daoSession.favorSignalDao;
        // Same single-row replace as saveFavorList, but it expects a non-null signal, which
        // MainDataManager$4 checks before calling.
        favorSignalDao.deleteAll();
        favorSignalDao.insertOrReplaceInTx(signal);
    }

    public final void saveTagNames(List<TagName> names)
    {
        // Inserts or replaces by key and keeps all other rows.
        daoSession.tagNameDao.insertOrReplaceInTx(names);
    }

    /**
     * 保存读取状态，如果存在type相同的state，则先删除再执行保存操作
     */
    public final void saveReadState(ReadState state)
    {
        if (state != null)
        {
            ReadStateDao readStateDao = daoSession.readStateDao;
            // Removes every row with the same type before inserting, so the saved state ends up as
            // the only row of its type.
            List<ReadState> queryed = readStateDao.queryBuilder().where(ReadStateDao.Properties.type.eq(state.getType())).build().list();
            if (queryed != null)
                readStateDao.deleteInTx(queryed);
            readStateDao.insertOrReplaceInTx(state);
        }
    }
    
    public final List<String> queryDistinctUserTags()
    {
        List<String> tags = new ArrayList<String>();
        Cursor cursor = daoSession.getDatabase().rawQuery(distinctUserTagSql, null);
        // Collects column 0 of each row in cursor order; no rows give an empty list, not null.
        if (cursor.moveToFirst())
        {
            do
            {
                tags.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return tags;
    }
    
}
