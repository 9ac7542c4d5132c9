/*
 * Keeps the main page's favorites, recommendations and favor signal in memory as one process-wide
 * instance, with helpers over them and over read states. The instance is built on the first
 * getInstance through MainDataManagerHolder, and its constructor posts a MainDataLoader, so the
 * public fields stay null and dataLoaded stays false until that loader has run. Read-state helpers
 * go straight to MainDBManager.
 */
package com.cm.show.pages.main.data;

import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorList;
import com.cm.show.pages.main.data.db.auto_gen.FavorSignal;
import com.cm.show.pages.main.data.db.auto_gen.ReadState;
import com.cm.show.pages.main.data.db.auto_gen.ReadStateDao;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.CardBuilder;
import com.cm.show.pages.main.utils.MainUtils;

import java.util.List;

public final class MainDataManager
{
    /**是否已从数据库加载过数据*/
    public boolean             dataLoaded;
    
    /**关注列表、推荐列表和关注信号数据*/
    public FavorList           favorList;
    /**
     * Null until MainDataLoader gets a non-null query result; that result then replaces the whole
     * list.
     */
    public List<RecommendItem> recommendItems;
    public FavorSignal         favorSignal;
    
    /**
     * Package-private so MainDataManagerHolder, a separate class, can reach the private
     * constructor; the byte argument is not used.
     */
    MainDataManager(byte ignored)
    {
        this();
    }
    
    public static MainDataManager getInstance()
    {
        return MainDataManagerHolder.instance;
    }
    
    private MainDataManager()
    {
        loadData();
    }
    
    public final void loadData()
    {
        IOThreadHandler.post(new MainDataLoader(this));
    }
    
    public static List<BaseCard> buildCards(List<FavorItem> favors, List<RecommendItem> recommends)
    {
        // Null comes back only when both inputs are null. Otherwise the result is whichever built
        // list is non-null, and when both are present the recommend cards are appended to the
        // favor card list itself, favorites first, so 2 favor and 3 recommend cards give that same
        // list with 5 entries.
        if (favors == null && recommends == null)
        {
            return null;
        }
        List cards = null;
        List favorCards = CardBuilder.buildFromFavorItems(favors);
        List<BaseCard> recommendCards = CardBuilder.buildFromRecommendItems(recommends);
        if (favorCards != null && recommendCards != null)
        {
            cards = favorCards;
            cards.addAll(recommendCards);
        }
        else if (favorCards != null)
        {
            cards = favorCards;
        }
        else if (recommendCards != null)
        {
            cards = recommendCards;
        }
        return cards;
    }
    
    public final void updateLiked(String resid, int ret)
    {
        // Changes at most one item, the first whose resid matches: liked becomes "1", gcnt becomes
        // the text of ret (42 gives "42"), and the item is written back. An empty resid or no
        // favorites does nothing.
        if (!TextUtils.isEmpty(resid) && !isFavorEmpty())
        {
            for (FavorItem item : favorList.items)
            {
                if (resid.equals(item.getResid()))
                {
                    item.setLiked("1");
                    item.setGcnt(String.valueOf(ret));
                    MainDBManager.getInstance().updateFavorItem(item);
                    break;
                }
            }
        }
    }
    
    public final List<FavorItem> getFavorItems()
    {
        if (favorList != null)
        {
            return favorList.items;
        }
        return null;
    }
    
    public final long getLastUpdateTime()
    {
        if (favorList == null)
        {
            return 0;
        }
        // Zero when no FavorList is loaded; otherwise maxSt as parsed by MainUtils.parseLong.
        return MainUtils.parseLong(favorList.maxSt);
    }
    
    public final boolean isFavorEmpty()
    {
        return this.favorList == null || this.favorList.items == null || this.favorList.items.isEmpty();
    }
    
    public static ReadState findReadState(String type)
    {
        List<ReadState> states = MainDBManager.getInstance().daoSession.readStateDao.queryBuilder()
            .where(ReadStateDao.Properties.type.eq(type)).build().list();
        if (states != null && !states.isEmpty())
        {
            return states.get(0);
        }
        return null;
    }
    
    public static void saveReadState(ReadState state)
    {
        MainDBManager.getInstance().saveReadState(state);
    }
    
    /**更新指定type的阅读状态并持久化*/
    public static void markRead(String type, String read)
    {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(read))
        {
            return;
        }
        // Going through getInstance creates the singleton, and so posts a data load, if none
        // exists yet. Only an existing row is updated; none is created.
        ReadState state = MainDataManager.getInstance().findReadState(type);
        if (state != null)
        {
            state.setIs_read(read);
            MainDataManager.getInstance().saveReadState(state);
        }
    }
}
