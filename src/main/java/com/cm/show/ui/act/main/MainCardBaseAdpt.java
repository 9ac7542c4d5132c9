package com.cm.show.ui.act.main;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * @param <K> adapter中item的键值（Key）
 * @param <T> adapter中item的javabean
 */
public abstract class MainCardBaseAdpt<K, T> extends BaseAdapter implements IMainCardViewPager {

    /**
     * Cleared by release; the adapter is not usable afterwards.
     */
    public Context context;

    /**
     * items and keyedItems are never created here. Every add method does nothing while either is
     * null, and each insert puts the item into both.
     */
    public List<T> items;

    public Map<K, T> keyedItems;

    public MainCardBaseAdpt(Context context) {
        this.context = context;
    }

    public void release() {
        if (items != null) {
            items.clear();
        }
        if (keyedItems != null) {
            keyedItems.clear();
        }
        this.context = null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted at the front.
        return position;
    }

    public boolean clearItems() {
        boolean flag = false;
        if (items != null && !items.isEmpty()) {
            items.clear();
            flag = true;
        }

        if (keyedItems != null && !keyedItems.isEmpty()) {
            keyedItems.clear();
            flag = true;
        }
        return flag;
    }


    /**
     * Add or replace a data item to this adapter. Return true if the data set changed, otherwise false.
     * <br />The item will be added to the first position of this adapter.
     * If there is a existing item with the same key in this adapter, it will be replaced with this new item (the old one will be removed from the adapter).
     */
    public boolean addItem(T item) {
        boolean flag = false;

        if (items != null && keyedItems != null && item != null) {
            K key = this.getKey(item);
            if (!isValidKey(key)) {
                flag = false;
            } else {
                //Replace old item
                if (!this.replaceItem(item)) {
                    // A new key goes to the front; an existing key is replaced where it is and
                    // keeps its position.
                    keyedItems.put(key, item);
                    items.add(0, item);
                }
                flag = true;
            }
        }

        return flag;
    }

    /**
     * 数据源插入到头部
     * @param itemsPool 数据源
     * @return  数据是否有变化
     */
    public boolean addItemsFirst(List<T> itemsPool) {
        boolean bool = false;
        if (itemsPool != null && !itemsPool.isEmpty() && items != null && keyedItems != null) {
            // filterItems changes the caller's list: null, invalid-key and repeated entries are
            // removed, and entries with known keys replace the stored items and are removed as
            // well.
            boolean flag = filterItems(itemsPool);
            int size = items.size();

            // Inserting from the end at index 0 keeps the pool's order: [a, b] onto [x] gives [a,
            // b, x].
            for (int i = itemsPool.size() - 1; i >= 0; i--) {
                T item = itemsPool.get(i);
                if (!isValidItem(item)) {
                    continue;
                }

                K key = this.getKey(item);
                if (isValidKey(key)) {
                    keyedItems.put(key, item);
                    items.add(0, item);
                }

            }
            // Reports a change if filtering replaced or dropped anything, or the list grew.
            bool = (flag || size != items.size());
        }
        return bool;
    }

    /**
     * 数据源追加
     * @return  数据是否有变化
     */
    public boolean addItemsLast(List<T> newItems) {
        boolean bool = false;
        if (newItems != null && !newItems.isEmpty() && items != null && keyedItems != null) {
            boolean flag = filterItems(newItems);

            int size = items.size();
            for (int i = 0, count = newItems.size(); i < count; i++) {
                T item = newItems.get(i);

                if (!isValidItem(item)) {
                    continue;
                }

                K key = this.getKey(item);
                if (this.isValidKey(key)) {
                    this.keyedItems.put(key, item);
                    this.items.add(item);
                }
            }

            bool = (flag || size != items.size());
        }
        return bool;
    }

    /**
     * With these defaults no key is valid, so every add method changes nothing until a subclass
     * overrides them. addItem does not call isValidItem.
     */
    public K getKey(T item) {
        return null;
    }

    public boolean isValidKey(K key) {
        return false;
    }

    public boolean isValidItem(T item) {
        return false;
    }

    private boolean replaceItem(T item) {
        boolean flag = false;
        K key = this.getKey(item);

        if (!keyedItems.containsKey(key)) {
            flag = false;
        } else {
            T oldItem = keyedItems.get(key);
            int idx = items.indexOf(oldItem);
            // If the old item is not in the list, it is removed and the new one appended at the
            // end.
            if (idx < 0 || !(idx < items.size())) {
                items.remove(keyedItems.remove(key));
                items.add(item);
            } else {
                // Insert before removing, so the new item takes the old item's index.
                items.add(idx, item);
                items.remove(keyedItems.remove(key));
            }

            keyedItems.put(key, item);
            flag = true;
        }
        return flag;
    }


    /**
     * Filter null, invalid and duplicate entries from the specified list of items.
     * Entries whose key already exists in this adapter replace the existing item and are removed from the list.
     * @return Return true if any entries have been removed from the specified list.
     */
    private boolean filterItems(List<T> newItems) {
        // The starting size is kept so the return value tells whether anything was removed.
        final int size = newItems.size();
        Set<K> oldKeys = new HashSet<K>();

        K key;
        for (Iterator<T> iterator = newItems.iterator(); iterator.hasNext(); ) {
            T item = iterator.next();
            if (item == null) {
                iterator.remove();
                continue;
            }

            key = this.getKey(item);
            if (!this.isValidKey(key)) {
                iterator.remove();
                continue;
            }

            // Within one list the first entry for a key wins; later duplicates are dropped.
            if (oldKeys.contains(key)) {
                iterator.remove();
                continue;
            } else {
                oldKeys.add(key);
            }

            // Known keys are replaced now and removed so the caller's add loop does not insert
            // them again.
            if (this.replaceItem(item)) {
                iterator.remove();
            }
        }
        oldKeys.clear();

        return (size != newItems.size());
    }

}
