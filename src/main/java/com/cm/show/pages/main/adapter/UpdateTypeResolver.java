/*
 * Decides whether a waterfall tab load should replace its list or append to the bottom, using
 * per-tab last-load timestamps and whether the data manager already holds items for that tab.
 */
package com.cm.show.pages.main.adapter;

import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;

import java.util.List;

/**
 * 瀑布加载信息获取工具类
 * 
 */
final class UpdateTypeResolver {
	final WallFallPagerAdapter adapter;
	/**
	 * Zero means the tab counts as not yet loaded; the shown code only ever sets these fields to
	 * zero.
	 */
	long lastFavorLoadTime;
	long lastRecommendLoadTime;

	public UpdateTypeResolver(WallFallPagerAdapter wallfallpageradapter) {
		adapter = wallfallpageradapter;
		// Starting from zero makes the first resolve for either tab a refresh.
		reset();
	}

	/**
	 * 重置加载时间
	 */
	public final void reset() {
		lastFavorLoadTime = 0L;
		lastRecommendLoadTime = 0L;
	}

	/**
	 * 根据页面编号获取不同的加载方式
	 */
	public final MainDataManager$UpdateType resolveUpdateType(int i) {
		MainDataManager$UpdateType updatetype;
		// Index 0 is the recommend tab; any other index, including negatives, takes the favor
		// branch.
		if (i == 0) { // 推荐
			if (lastRecommendLoadTime == 0L) { // 第一次为刷新
				updatetype = MainDataManager$UpdateType.UPDATE_REFRESH;
			} else {
				List<RecommendItem> recommendItems = MainDataManager
						.getInstance().recommendItems;
				// Example: with a nonzero recommend time and 20 cached items the result is
				// append-bottom; with a null or empty list it falls back to refresh.
				if (recommendItems != null && !recommendItems.isEmpty()) // 已有数据，追加到底部
					updatetype = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM;
				else
					updatetype = MainDataManager$UpdateType.UPDATE_REFRESH; // 刷新推荐表
			}
		} else { // 订阅
			if (lastFavorLoadTime == 0L) { // 第一次为刷新
				updatetype = MainDataManager$UpdateType.UPDATE_REFRESH;
			} else {
				// Favor items come from a getter, while recommend items are read straight from a
				// field.
				List<FavorItem> list = MainDataManager.getInstance()
						.getFavorItems();
				if (list != null && !list.isEmpty()) // 已有数据，追加到底部
					updatetype = MainDataManager$UpdateType.UPDATE_APPEND_BOTTOM;
				else
					updatetype = MainDataManager$UpdateType.UPDATE_REFRESH; // 刷新订阅表
			}
		}
		return updatetype;
	}
}
