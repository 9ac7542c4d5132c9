/*
 * Stores values in a HashMap under a key that each subclass derives from the value with getKey and
 * checks with isKeyValid. Every insert, replace or lookup first validates the key, so an invalid
 * key is rejected rather than stored. addIfAbsent keeps an existing entry, replace changes only an
 * existing entry, and put inserts or overwrites. Each bulk method loops over its single-item form
 * and returns only the affected items. That is null for a null or empty input, but an empty list
 * when the input had items and none were affected.
 */
package com.cm.show.ui.act.main.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用Map实现的内存数据缓存。
 * 注：不保证线程安全。
 */
public abstract class MapDataCache<K, V> {
    
    /**
     * 验证Key的有效性。
     * @param key
     * 
     * @return  有效时true。
     */
    protected abstract boolean isKeyValid(final K key);
    
    /**
     * 获取Key。
     * @param value
     */
    protected abstract K getKey(final V value);
    
    /**
     * 数据的内存缓存。
     */
    protected final Map<K, V> map;
    
    /**
     * 构造。
     */
    public MapDataCache() {
        // A HashMap keeps no order, so values() comes back in no particular order whatever the
        // insert order was.
        this.map = new HashMap<K, V>();
    }
    
    /**
     * 清除缓存
     */
    public final void clear() {
        this.map.clear();
    }
    
    /**
     * 缓存是否为空。
     */
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }
    
    /**
     * 缓存数据的数量。
     */
    public final int size() {
        return this.map.size();
    }
    
    /**
     * 获取缓存的所有内容。
     */
    public final Collection<V> values() {
        // Returns the map's live view, not a copy; callers that keep it will see later changes.
        return this.map.values();
    }
    
    //  Add
    
    /**
     * 添加一组数据，忽略数据Key重复的数据。
     * @param value
     * 
     * @return   true: 添加成功。false :已经存在。或参数无效。
     */
    public final boolean addIfAbsent(final V value) {
        // Returns false for a null value, an invalid key, or a key already present; in the last
        // case the stored value is kept.
        boolean added = false;
        
        // 验证参数值。
        if (value == null) {
            return added;
        }
        
        // 验证Key值。
        final K key = this.getKey(value);
        if (!this.isKeyValid(key)) {
            return added;
        }
        
        // 添加数据。
        if (this.map.containsKey(key)) {
            added = false;
        } else {
            this.map.put(key, value);
            added = true;
        }
        
        return added;
    }
    
    
    /**
     * 按一组不定长的参数值添加数据，忽略数据Key重复的数据。
     * @param values
     * 
     * @return  返回实际添加的数据。如果添加失败，则返回null。
     */
    public final Collection<V> addAllIfAbsent(final Collection<V> values) {
        Collection<V> added = null;
        
        // An input holding only duplicates or invalid values returns an empty list, not null.
        if (values != null && !values.isEmpty()) {
            added = new ArrayList<V>();
            
            boolean f = false;
            for (final V value : values) {
                f = this.addIfAbsent(value);
                
                if (f) {
                    added.add(value);
                }
            }
        }
        return added;
    }
    
    
    
    //  Delete
    
        /**
     * 按Key值删除数据。
     * 
     * @param key
     * 
     * @return 返回实际被删除的数据。
     */
    public final V removeByKey(final K key) {
        // Returns null for an invalid or absent key. No inserting method stores a null value, so a
        // non-null result always means an entry was removed.
        V result = null;
        
        // 验证Key值。
        if (!this.isKeyValid(key)) {
            return result;
        }
        
        // Remove object if it exist.
        if (this.map.containsKey(key)) {
            result = this.map.get(key);
            this.map.remove(key);
        }
        
        return result;
    }
    
    
    /**
     * 按参数组中的Key值删除数据。
     * @param keys
     * 
     * @return 返回实际被删除的数据。
     */
    public final Collection<V> removeAllByKey(final Collection<K> keys) {
        // Keys that are invalid or absent are skipped, so the result can be shorter than the
        // input.
        Collection<V> removed = null;
        
        if (keys != null && !keys.isEmpty()) {
            removed = new ArrayList<V>();
            
            V value = null;
            for (final K key : keys) {
                value = this.removeByKey(key);
                
                if (value != null) {
                    removed.add(value);
                }
            }
        }
        return removed;
    }
    
    
    /*
     * get
     */
    /**
     * 按Key值获取数据。
     * @param key
     */
    public final V get(final K key) {
        // An invalid key is answered with null without touching the map.
        V value = null;
        
        // 验证Key值。
        if (!this.isKeyValid(key)) {
            return value;
        }
       
        // Verify object exist.
        if (this.map.containsKey(key)) {
            value = this.map.get(key);
        }
        
        // Return object.
        return value;
    }
    
    /**
     * 按参数组中的Key值获取数据。
     * @param keys
     * 
     * @return 返回实际获取到的数据。
     */
    public final Collection<V> getAll(final Collection<K> keys) {
        // Missing keys are skipped, so for example three keys with one absent give a list of two.
        Collection<V> data = null;
        
        if (keys != null && !keys.isEmpty()) {
            data = new ArrayList<V>();
            
            V value = null;
            for (final K key : keys) {
                value = this.get(key);
                
                if (value != null) {
                    data.add(value);
                }
            }
        }
        return data;
    }
    
    /**
     * 替换缓存中的一个Value值。
     * @param value
     * 
     * @return  替换时返回原数据。Key不存在或key值非法时返回null。
     */
    public final V replace(final V value) {
        
        // Returns null when the value is null, its key is invalid, or no entry has that key;
        // nothing is added in those cases.
        V oldValue = null;
        
        // 验证参数。
        if (value == null) {
            return oldValue;
        }
        
        // 验证Key值。
        final K key = this.getKey(value);
        if (!this.isKeyValid(key)) {
            return oldValue;
        }
        
        // map.put returns the value it overwrites, which is the old value reported to the caller.
        if (this.map.containsKey(key)) {
            oldValue = this.map.put(key, value);
        }
        
        return oldValue;
    }
    
    /**
     * 替换缓存中的多个Value值。
     * @param values
     * 
     * @return  返回实际被替换的数据。
     */
    public final Collection<V> replaceAll(final Collection<V> values) {
        // The result holds the old values, one for each input whose key was already cached.
        Collection<V> replacedData = null;
        
        if (values != null && !values.isEmpty()) {
            replacedData = new ArrayList<V>();
            
            V data = null;
            for (final V value : values) {
                data = this.replace(value);
                
                if (data != null) {
                    replacedData.add(data);
                }
            }
        }
        
        return replacedData;
    }
    
    /**
     * 添加一个指定Key值。如果有重复，则替换。
     * @param value
     * 
     * @return    true：添加成功。false: 参数非法。
     */
    public final boolean put(final V value) {
        // Returns false only for a null value or an invalid key; any valid value is stored,
        // overwriting an existing entry.
        boolean added = false;
        
        // 验证参数值。
        if (value == null) {
            return added;
        }
        
        // 验证Key值。
        final K key = this.getKey(value);
        if (!this.isKeyValid(key)) {
            return added;
        }
        
        // Delete old value if it exist.
        if (this.map.containsKey(key)) {
            this.map.remove(key);
        }
        
        // Add value
        this.map.put(key, value);
        added = true;
        
        return added;
    }
 
}
