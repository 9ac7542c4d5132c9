/*
 * Serves every cache request on the manager's background looper: postMessage puts the Target byte
 * in arg1, the Operation byte in arg2 and the argument in obj, and handleMessage switches on them.
 * The observer target edits the manager's observer list. Every other target first calls
 * ensureCache to create its MapDataCache. Reads fill the justShine cache from recorded MP4 files
 * and the draft cache from the database, and rebuild the DB-side ShineRec cache. Edits change the
 * cache and then notify observers through the manager, so callbacks run on this handler's thread.
 * reload and addNewest are passed on to MainDataCacheMgr.updateCache.
 */
package com.cm.show.ui.act.main.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRecDao;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRecDao$Properties;
import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRec;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.data.ui.CardBuilder;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.main.data.MainDataCacheMgr.OnDataChangedObserver;
import com.cm.show.ui.data.ShinePermanentDBMgr;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Runs one message at a time on the looper it is given, so the caches it touches are never changed
 * by two of its own calls at once.
 */
final class CacheMgrHandler extends Handler {
    
    /**
     * Owner of the caches SparseArray and the observers list that this handler reads and changes
     * in place.
     */
    final MainDataCacheMgr manager;
    
    public CacheMgrHandler(final MainDataCacheMgr manager, final Looper looper) {
        super(looper);
        this.manager = manager;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        
        // Narrowing back to byte recovers the Target and Operation constants, whose values 0 to 11
        // all fit in a byte.
        final byte type = (byte) msg.arg1;
        final byte op = (byte) msg.arg2;
        final Object obj = msg.obj;
        
        Object data = null;
        List<Object> params = null;
        
        switch (type) {
        case MainDataCacheMgr.Target.observer: {
            data = null;
            
            // Adding the same observer twice is ignored, so each registered observer gets one
            // callback per event.
            if (MainDataCacheMgr.Operation.addObserver == op && obj != null && obj instanceof OnDataChangedObserver) {
                final OnDataChangedObserver observer = (OnDataChangedObserver) obj;
                if (!this.manager.observers.contains(observer)) {
                    this.manager.observers.add(observer);
                }
            } else if (MainDataCacheMgr.Operation.removeObserver == op && obj != null && obj instanceof OnDataChangedObserver) {
                final OnDataChangedObserver observer = (OnDataChangedObserver) obj;
                this.manager.observers.remove(observer);
            } else if (MainDataCacheMgr.Operation.clearAll == op) {
                
                // 清空刚刚拍摄的缓存数据
                final MapDataCache localChangeCache = this.manager.caches.get(MainDataCacheMgr.Target.justShine);
                if (localChangeCache != null) {
                    localChangeCache.clear();
                }
                
                // 清空所有观察者列表
                this.manager.observers.clear();
            }
            
            // No operation on the observer target notifies anyone; clearAll leaves the
            // cachedResult and draft caches untouched.
            break;
        }
        default: {
            // For any target other than observer, the Operation byte picks the action.
            switch (op) {
            case MainDataCacheMgr.Operation.read: {
                // ensureCache returns false for an unknown target; observers still get a read
                // event with null data, so a waiting screen gets an answer.
                if (!this.manager.ensureCache(type)) {
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.read, null);
                    return;
                }
                
                // Every read that gets past ensureCache sends exactly one read notification; data
                // stays null when nothing was loaded or the target has no branch below.
                final MapDataCache cache = this.manager.caches.get(type);
                switch (type) {
                case MainDataCacheMgr.Target.cachedResult: {
                    // The cachedResult memory cache is emptied on each read and not refilled here;
                    // the loaded cards go only to observers.
                    if (!cache.isEmpty()) {
                        cache.clear();
                    }
                    
                    List<BaseCard> cards = null;
                    
                    {
                        //从数据库获取所有ShineRec记录
                        final ShinePermanentDBMgr dbMgr = ShinePermanentDBMgr.getInstance();
                        // The DB-side cache is created on demand and cleared first, so after the
                        // query it holds exactly the rows now in the table.
                        if (dbMgr.dbCache == null) {
                            dbMgr.dbCache = new ShineDBCache();
                        }
                        if (!dbMgr.dbCache.isEmpty()) {
                            dbMgr.dbCache.clear();
                        }
                        final List<ShineRec> recs = dbMgr.daoSession.shineRecDao.queryBuilder().build().list();
                        if (recs == null || recs.isEmpty()) {
                            // do nothing
                        } else {
                            // Rows are keyed by resid; a later row with the same resid, or one
                            // with an empty resid, is left out of dbCache but still becomes a
                            // card.
                            dbMgr.dbCache.addAllIfAbsent(recs);
                        }
                        if (recs != null && !recs.isEmpty()) {
                            // Sorting uses ShineRec's own ordering and happens after dbCache is
                            // filled; that is a HashMap, so only the card list follows the sorted
                            // order.
                            Collections.sort(recs);
                        }
                        if (recs != null && !recs.isEmpty()) {
							cards = new ArrayList<BaseCard>();
                            for (ShineRec rec : recs) {
                            	// Null rows are skipped; with no rows at all, cards stays null and
                            	// observers receive null rather than an empty list.
                            	if (rec != null) {
                            		cards.add(rec.createFaceCard());
                            	}
                            }
                        }
                    }
                    
                    data = cards;
                    break;
                }
                case MainDataCacheMgr.Target.justShine: {
                    // A filled cache is answered from memory. The values are copied into an
                    // ArrayList so observers get a snapshot, not the map's live view.
                    if (!cache.isEmpty()) {
                        Collection<BaseCard> cards = cache.values();
                        if (cards != null && !cards.isEmpty()) {
                            cards = new ArrayList<BaseCard>();
                            cards.addAll(cache.values());
                        }
                        data = cards;
                        break;
                    }
                    
                    // 获取本地已拍摄记录
                    List<Mp4Bean> mp4Beans = Mp4CacheModel.getInstance().getCacheList();
                    if (mp4Beans == null || mp4Beans.isEmpty()) {
                        break;
                    }
                    // 获取视频帧作为视频缩略图
                    for (final Mp4Bean bean : mp4Beans) {
                        // A bean that still has a usable bitmap keeps it; only a null or recycled
                        // thumbnail is taken again from a video frame.
                        if (bean.thumbnail != null && !bean.thumbnail.isRecycled()) {
                            continue;
                        }
                        // The file path is the directory passed through toDirPath followed by
                        // fileName.
                        String videoPath = ShineUIHelper$FileUtils.toDirPath(bean.directory).concat(bean.fileName);
                        if (!TextUtils.isEmpty(videoPath)) {
                            bean.thumbnail = MainUtils.getVideoFrame(videoPath);
                        }
                    }
                    final List<BaseCard> cards = CardBuilder.buildFromMp4Beans(mp4Beans);
                    if (cards == null || cards.isEmpty()) {
                        break;
                    }
                    
                    Collection<BaseCard> localCards = null;
                    boolean cardAdded = false;
                    localCards = new ArrayList<BaseCard>();
                    // Only cards whose key is not cached yet are added and reported; for example,
                    // three built cards with one key already present give observers a list of two.
                    for (final BaseCard card : cards) {
                        cardAdded = cache.addIfAbsent(card);
                        if (cardAdded) {
                            localCards.add(card);
                        }
                    }
                    
                    data = localCards;
                    break;
                }
                case MainDataCacheMgr.Target.draft: {
                    // Like justShine, a filled draft cache is returned as a copied snapshot
                    // without a database query.
                    if (!cache.isEmpty()) {
                        Collection<DraftRec> draftRecs = cache.values();
                        if (draftRecs != null && !draftRecs.isEmpty()) {
                            draftRecs = new ArrayList<DraftRec>();
                            draftRecs.addAll(cache.values());
                        }
                        data = draftRecs;
                        break;
                    }
                    QueryBuilder<DraftRec> qb = ShinePermanentDBMgr.getInstance().daoSession.draftRecDao.queryBuilder();
                    // Rows come back in ascending path order, and the reported list keeps that
                    // order because it is filled while walking the query result.
                    qb.orderAsc(DraftRecDao$Properties.path);
                    final List<DraftRec> records = qb.build().list();
                    if (records == null || records.isEmpty()) {
                        break;
                    }
                    
                    Collection<DraftRec> recs = null;
                    boolean recAdded = false;
                    recs = new ArrayList<DraftRec>();
                    for (final DraftRec rec : records) {
                        // DraftDataCache keys on path, so rows with an empty path or a path
                        // already cached are dropped.
                        recAdded = cache.addIfAbsent(rec);
                        if (recAdded) {
                            recs.add(rec);
                        }
                    }
                    
                    data = recs;
                    break;
                }
                default:
                    break;
                }
                
                // Notify observers there is new records.
                
                this.manager.notifyObservers(type, MainDataCacheMgr.Operation.read, data);
                break;
            }
            case MainDataCacheMgr.Operation.readSpecify: {
                // Same rule as read: an unknown target still gets a readSpecify event carrying
                // null.
                if (!this.manager.ensureCache(type)) {
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.readSpecify, null);
                    return;
                }
                
                final MapDataCache cache = this.manager.caches.get(type);
                
                // parameters：String/Collection
                
                if (obj == null) {
                    // With no argument, observers receive the map's live values view, which later
                    // edits on this thread will change.
                    data = cache.values();
                } else if (obj instanceof Collection) {
                    final Collection<Object> values = (Collection<Object>) obj;
                    
                    if (values != null && !values.isEmpty()) {
                        
                        // The argument is a collection of keys; missing keys are skipped, and if
                        // none match, data stays null.
                        final Collection<Object> p = cache.getAll((Collection) values);
                        
                        if (p != null && !p.isEmpty()) {
                            data = p;
                        }
                    }
                } else {
                    // Any other argument is taken as a single key; an invalid or missing key gives
                    // null data, and observers are notified anyway.
                    data = cache.get(obj);
                }
                
                // Notify observers there is new records.
                this.manager.notifyObservers(type, MainDataCacheMgr.Operation.readSpecify, data);
                break;
            }
            
            case MainDataCacheMgr.Operation.add: {
                
                // parameters：不定长参数（数据）。
                // CARD: Data
                
                if (obj == null) {
                    // add with no argument, or for an unknown target, does nothing and sends no
                    // event.
                    break;
                }
                
                if (!this.manager.ensureCache(type)) {
                    break;
                }
                
                boolean updated = false;
                
                final MapDataCache cache = this.manager.caches.get(type);
                if (obj instanceof Collection) {
                    final Collection<Object> values = (Collection<Object>) obj;
                    
                    // Observers get only the values actually inserted; values whose key is already
                    // cached or invalid are left out, and nothing is sent if none were inserted.
                    Collection<Object> added = cache.addAllIfAbsent(values);
                    updated = (added != null && !added.isEmpty());
                    
                    if (updated) {
                        data = added;
                    }
                } else {
                    // A single value is reported only when its key was absent; an existing entry
                    // is never overwritten by add.
                    updated = cache.addIfAbsent(obj);
                    
                    if (updated) {
                        data = obj;
                    }
                }
                
                if (updated) {
                    
                    // data cache is updated, notify observers.
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.add, data);
                }
                break;
            }
            case MainDataCacheMgr.Operation.remove: {
                // parameters：不定长参数（Key）。
                // CARD：Data Key
                
                if (obj == null) {
                    // The argument holds keys, not values; a null argument sends no event.
                    break;
                }
                
                if (!this.manager.ensureCache(type)) {
                    break;
                }
                
                final MapDataCache cache = this.manager.caches.get(type);
                if (obj instanceof Collection) {
                    Collection<Object> values = (Collection<Object>) obj;
                    // data is set only when at least one key matched, so a remove that finds
                    // nothing sends no event.
                    Collection<Object> removed = (Collection<Object>) cache.removeAllByKey((Collection) values);
                    
                    if (removed != null && !removed.isEmpty()) {
                        data = removed;
                    }
                } else {
                    Object removed = cache.removeByKey(obj);
                    if (removed != null) {
                        data = removed;
                    }
                }
                
                if (data != null) {
                    
                    // data cache is updated, notify observers
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.remove, data);
                }
                break;
            }
            case MainDataCacheMgr.Operation.replace: {
                // parameters：不定长参数（替换的Card）。
                // CARD：新的Card
                
                if (obj == null) {
                    // return here has the same effect as break, since nothing follows the outer
                    // switch.
                    return;
                }
                
                if (!this.manager.ensureCache(type)) {
                    return;
                }
                
                final MapDataCache cache = this.manager.caches.get(type);
                
                if (obj instanceof Collection) {
                    final Collection<Object> values = (Collection<Object>) obj;
                    
                    // replaceAll returns the old values; only keys already in the cache are
                    // replaced, never inserted.
                    final Collection<Object> removed = (Collection<Object>) cache.replaceAll(values);
                    
                    if (removed != null && !removed.isEmpty()) {
                        data = removed;
                    }
                } else {
                    final Object removed = cache.replace(obj);
                    if (removed != null) {
                        data = removed;
                    }
                }
                
                // The event carries the argument as passed, not the removed old values, and is
                // sent only when at least one entry was replaced; a collection may include values
                // whose key was absent.
                if (data != null) {
                    
                    // data cache is updated, notify observers with the new data
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.replace, obj);
                }
                
                break;
            }
            case MainDataCacheMgr.Operation.rekey: {
                // parameters：旧key/新key
                
                if (obj == null) {
                    return;
                }
                
                // The argument must be a List holding [oldKey, newKey]; any other size ends the
                // call silently.
                params = (List<Object>) obj;
                if (params.size() != 2) {
                    return;
                }
                
                if (!this.manager.ensureCache(type)) {
                    return;
                }
                
                final MapDataCache cache = this.manager.caches.get(type);
                
                boolean updated = false;
                // Only justShine supports rekey; for cachedResult and draft, updated stays false
                // and no event is sent.
                switch (type) {
                case MainDataCacheMgr.Target.cachedResult:
                    break;
                case MainDataCacheMgr.Target.justShine:
                    // Both keys are cast to String, matching the String keys of CardDataCache.
                    updated = ((CardDataCache) cache).rekey( (String) params.get(0), (String) params.get(1) );
                    break;
                }
                if (updated) {
                    
                    // data cache is updated, notify observers
                    data = params;
                    // Observers get the same two-element list, so they can move their own entry
                    // from the old key to the new one.
                    this.manager.notifyObservers(type, MainDataCacheMgr.Operation.rekey, data);
                }
                break;
            }
            
            case MainDataCacheMgr.Operation.reload:
            case MainDataCacheMgr.Operation.addNewest: {
                // updateCache does its own ensureCache and notification, so this branch adds
                // nothing else.
                this.manager.updateCache(type, op, obj);
                break;
            }
            default:
                break;
            }
            break;
        }
        }
    }
    
}
