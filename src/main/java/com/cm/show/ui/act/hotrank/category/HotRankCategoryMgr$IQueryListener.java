package com.cm.show.ui.act.hotrank.category;

/**
 * Any object implementing this can be registered with handler message 2.
 */
public interface HotRankCategoryMgr$IQueryListener {

}
