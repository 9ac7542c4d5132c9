/*
 * Hands out items from a list in round-robin order and remembers which item each key received.
 * Repeated picks with the same key therefore return the same item. setItems copies the new list
 * and resets both the cursor and the key memory. pickItem advances the cursor only when it sees a
 * key for the first time.
 */
package com.cm.show.ui;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随机播放类
 */
public final class RandomDispatcher<T> {
	private Map<String, T> selectedByKey	= new HashMap<String, T>();	// 已选池
	private List<T> items					= new ArrayList<T>();			// 资源池
	private int cursor;														// 指针

	public RandomDispatcher() {}

	public final boolean isEmpty() {
		return items.isEmpty();
	}

	/**
	 * 清空数据
	 */
	public final void clear() {
		// The cursor is left unchanged here; only setItems resets it to 0.
		selectedByKey.clear();
		items.clear();
	}

	/**
	 * 设置数据
	 */
	public final void setItems(final List<T> list) {
		cursor = 0;
		if (!selectedByKey.isEmpty())
			selectedByKey.clear();
		if (!items.isEmpty())
			items.clear();

		if ((null != list) && !list.isEmpty())
			for (T e : list)
				items.add(e);
	}

	/**
	 * @param key	key值
	 */
	public final T pickItem(final String key) {
		String k = key;
		// A null or empty key is replaced with the current uptime in milliseconds, so such calls
		// usually get a fresh item each time.
		if (TextUtils.isEmpty(k))
			k = String.valueOf(SystemClock.uptimeMillis());

		T ret = null;

		if (!items.isEmpty()) {
			final T selected = selectedByKey.get(k);
			if (null != selected)
				ret = selected;
			else {
				// The cursor advances before the read, so the first new key after setItems gets
				// index 1. With 3 items, successive new keys get indices 1, 2, 0, 1.
				cursor = (cursor + 1) % items.size();
				ret = items.get(cursor);
				selectedByKey.put(k, ret);
			}
		}// END IF

		return ret;
	}// END METHOD
}// END CLASS
