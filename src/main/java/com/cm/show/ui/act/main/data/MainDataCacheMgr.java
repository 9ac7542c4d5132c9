/*
 * A process-wide singleton that owns one HandlerThread, the per-target memory caches and the
 * observer list. Callers post (target, operation, argument) messages, and CacheMgrHandler applies
 * them one at a time on that thread. Each outcome goes to every observer through notifyObservers
 * on the same thread, not on the UI thread. The caches and observer list are changed without
 * locks, so they are meant to be touched only from messages or from runnables sent through post.
 * updateCache handles reload and addNewest, saving new cachedResult cards to the database.
 */
package com.cm.show.ui.act.main.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.SparseArray;

import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRec;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.FaceCard;
import com.cm.show.ui.data.ShinePermanentDBMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public final class MainDataCacheMgr {
    
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile MainDataCacheMgr instance;
    
    private static final String TAG = MainDataCacheMgr.class.getSimpleName();
    
    /**
     * Started in the constructor and never stopped in the shown code, so the first getInstance
     * call creates a thread that lives as long as the singleton.
     */
    private HandlerThread thread;
    
    private Handler handler;
    
    /**
     * 内存缓存
     */
    SparseArray<MapDataCache> caches;
    
    /**
     * 数据变更的观察者
     */
    List<OnDataChangedObserver> observers;
    
    /**
     * 获取实例
     */
    public static MainDataCacheMgr getInstance() {
        // The lock is taken only while instance is still null, so later calls skip
        // synchronization. The second check stops two racing threads from each starting a thread.
        if (instance == null) {
            synchronized (MainDataCacheMgr.class) {
                if (instance == null) {
                    instance = new MainDataCacheMgr();
                }
                return instance;
            }
        }
        
        return instance;
    }
    
    /**
     * Queues the runnable behind any pending cache messages, so it runs after them on the cache
     * thread.
     */
    public static boolean post(final Runnable runnable) {
        return getInstance().handler.post(runnable);
    }
    
    
    /**
     * 请求更新数据
     * 
     * @param type 数据类型
     * @param op 操作
     * @param obj 数据参数
     */
    public final void postMessage(final byte type, final byte op, final Object obj) {
        
        // Message is obtained from the same handler it is sent to, so it reaches
        // CacheMgrHandler.handleMessage.
        final Handler handler = this.handler;
        
        final Message msg = handler.obtainMessage();
        
        // The bytes widen to int here and are narrowed back in handleMessage.
        msg.arg1 = type;
        msg.arg2 = op;
        msg.obj = obj;
        
        handler.sendMessage(msg);
    }
    
    /**
     * 添加缓存数据的变更监听器。
     */
    public final void addObserver(final OnDataChangedObserver observer) {
        // A null observer is dropped here instead of posting a message that the handler would
        // ignore.
        if (observer == null) {
            return;
        }
        
        this.postMessage(Target.observer, Operation.addObserver, observer);
    }
    
    public final void removeObserver(final OnDataChangedObserver observer) {
        if (observer == null) {
            return;
        }
        
        this.postMessage(Target.observer, Operation.removeObserver, observer);
    }
    
    private MainDataCacheMgr() {
        
        // The thread must be started before getLooper, which waits for the looper to exist.
        this.thread = new HandlerThread(TAG);
        this.thread.start();
        this.handler = new CacheMgrHandler(this, this.thread.getLooper());
        
        this.caches = new SparseArray<MapDataCache>();
        this.observers = new LinkedList<OnDataChangedObserver>();
    }
    
    /**
     * 更新某项数据Cache。并通知监听器。
     * 
     * @param type    数据类型
     * @param op      操作类型
     * @param obj     操作参数（多为要更新的数据）
     */
    final void updateCache(final byte type, final byte op, final Object obj) {
        
        // An unknown target still produces an event with null data, so the caller's observers hear
        // back.
        if (!this.ensureCache(type)) {
            this.notifyObservers(type, op, null);
            return;
        }
        
        final MapDataCache cache = this.caches.get(type);
        
        Object data = null;
        
        switch (type) {
        case Target.cachedResult: {
            // Only a collection of cards for cachedResult changes anything; every other target or
            // argument ends with an event carrying null.
            if (obj instanceof Collection) {
                final Collection<BaseCard> cards = (Collection<BaseCard>) obj;
                
                Collection<BaseCard> newCards = null;
                if (cards != null && !cards.isEmpty()) {
                    newCards = new ArrayList<BaseCard>();
                    for (final BaseCard card : cards) {
                        // put replaces an entry with the same key and returns true for any card
                        // with a valid key, so replaced cards count as new here too.
                        if (cache.put(card)) {
                            newCards.add(card);
                        }
                    }
                }
                
                // insert ShineRec into db
                if (newCards != null && !newCards.isEmpty()) {
                    // Each saved row gets its own response time ending just before now; for
                    // example, three new cards at time 1000 get 997, 998 and 999.
                    long time = System.currentTimeMillis() - newCards.size();
                    List<ShineRec> dbRecs = new ArrayList<ShineRec>();
                    for (final BaseCard card : newCards) {
                        // Every card in this collection must be a FaceCard, or the cast throws.
                        final FaceCard face = (FaceCard) card;
                        // Special face cards stay in the memory cache and go to observers, but are
                        // not written to the database and do not use up a timestamp.
                        if (!face.isSpecial()) {
                            final ShineRec rec = new ShineRec(face);
                            rec.setResponse_time(time);
                            time++;
                            dbRecs.add(rec);
                        }
                    }
                    if (!dbRecs.isEmpty()) {
                        ShinePermanentDBMgr.getInstance().saveRecs(dbRecs);
                    }
                }
                
                // Observers get a fresh list of every card that put accepted, including the
                // special ones.
                if (newCards != null && !newCards.isEmpty()) {
                    data = new ArrayList<BaseCard>();
                    ((Collection<BaseCard>) data).addAll(newCards);
                }
            }
            break;
        }
        }
        
        // Sent even when data is null, so every reload or addNewest request gets exactly one
        // reply.
        this.notifyObservers(type, op, data);
    }
    
    /**
     * 通知所有数据变更的监听器。
     */
    final void notifyObservers(final byte type, final byte op, final Object data) {
        
        if (!this.observers.isEmpty()) {
            // Walks from the last observer to the first, so the most recently added observer is
            // called first.
            for (int i = this.observers.size() - 1; i >= 0; i--) {
                this.observers.get(i).onDataChanged(type, op, data);
            }
        }
        
    }
    
    /**
     * 确保数据的内存缓存存在。
     * 
     * @param type 数据类型
     * 
     * @return 参数有效时，总是返回true。
     */
    boolean ensureCache(final byte type) {
        // Only cachedResult, justShine and draft have caches; observer and unknown bytes return
        // false.
        boolean result = false;
        
        switch (type) {
        case MainDataCacheMgr.Target.cachedResult: {
            if ((CardDataCache) this.caches.get(MainDataCacheMgr.Target.cachedResult) == null) {
                this.caches.put(MainDataCacheMgr.Target.cachedResult, new CardDataCache());
            }
            result = true;
            break;
        }
        case MainDataCacheMgr.Target.justShine: {
            if ((CardDataCache) this.caches.get(MainDataCacheMgr.Target.justShine) == null) {
                this.caches.put(MainDataCacheMgr.Target.justShine, new CardDataCache());
            }
            result = true;
            break;
        }
        case MainDataCacheMgr.Target.draft: {
            if ((DraftDataCache) this.caches.get(MainDataCacheMgr.Target.draft) == null) {
                this.caches.put(MainDataCacheMgr.Target.draft, new DraftDataCache());
            }
            result = true;
            break;
        }
        }
        
        return result;
    }
    
    /**
     * 数据变更的监听器
     */
    public static interface OnDataChangedObserver {
        /**
         * 数据变更的监听器
         * 
         * @param type 数据类型
         * @param op 数据操作
         * @param data 参数
         */
        void onDataChanged(final byte type, final byte op, final Object data);
    }
    
    /**
     * 操作类型。
     */
    public final class Operation {
        /** 添加观察者。*/
        public static final byte addObserver    = 1;
        /** 移除观察者。*/
        public static final byte removeObserver = 2;
        /** 清除刚刚拍摄的缓存数据及所有观察者。*/
        public static final byte clearAll       = 3;
        
        /** 获取所有缓存数据。*/
        public static final byte read           = 4;
        /** 获取指定的一条或多条数据。*/
        public static final byte readSpecify    = 5;
        
        /** 添加一条或多条数据。 */
        public static final byte add            = 6;
        /** 删除指定的一条或多条数据。*/
        public static final byte remove         = 7;
        /** 替换一条或多条数据。  */
        public static final byte replace        = 8;
        /** 修改数据的key。 */
        public static final byte rekey          = 9;
        /** 强制重新加载cache。（多用于刷新Cache。）*/
        public static final byte reload         = 10;
        /** 添加最新数据。*/
        public static final byte addNewest      = 11;
        
    }
    
    /**
     * 数据类型。
     */
    public final class Target {
        /** 数据变更的观察者。     */
        public static final byte observer       = 0;
        
        /** 缓存结果。*/
        public static final byte cachedResult   = 1;
        /** 刚刚拍摄。*/
        public static final byte justShine      = 2;
        
        /** 草稿数据。*/
        public static final byte draft          = 3;
        
    }
    
}
