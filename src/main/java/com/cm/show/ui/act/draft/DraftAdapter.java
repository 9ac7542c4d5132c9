/*
 * Feeds the draft list two items per row. items holds the sorted drafts and itemsByPath indexes
 * the same objects by file path, so any code that adds or removes an item must update both.
 * getCount and getPair map a row position onto two list indices, and getView binds that pair into
 * a reused or new DraftPairView. Selection lives in each item's status byte, which setAllStatus
 * overwrites and getSelectedItems reads.
 */
package com.cm.show.ui.act.draft;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class DraftAdapter extends BaseAdapter {

    // context
    Context context;

    // 数据
    List<DraftItem> items;
    // 数据
    Map<String, DraftItem> itemsByPath;

    // OnDraftItemClickListener
    DraftAdapter$OnDraftItemClickListener itemClickListener;


    public DraftAdapter(Context context) {
        this.context = context;
        items = new LinkedList<DraftItem>();
        itemsByPath = new HashMap<String, DraftItem>();
    }


    /**
     * 获取 item 数量
     * @return item 数量
     */
    public final int size() {
        return items.size();
    }


    /**
     * 设置所有 DraftItem 的状态
     * @param status 状态
     */
    public final void setAllStatus(byte status) {
        // An empty list returns without calling notifyDataSetChanged.
        if (items.isEmpty()) {
            return;
        }
        for (DraftItem item : items) {
            item.setStatus(status);
        }
        notifyDataSetChanged();
    }


    /**
     * 返回选中的草稿
     * @return 选中的草稿
     */
    public final List<DraftItem> getSelectedItems() {
        // Gives null for an empty list and an empty list when nothing is selected; status 3 marks
        // an item as selected.
        List<DraftItem> selectedItems = null;
        if (!items.isEmpty()) {
            selectedItems = new ArrayList<DraftItem>();
            for (DraftItem item : items) {
                if (3 == item.status) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }


    /**
     * 删除指定路径的草稿
     * @param paths path 列表
     * @return 是否删除了 item
     */
    public final boolean removeByPaths(Collection<String> paths) {
        // Empty paths and paths missing from itemsByPath are skipped, so repeated or unknown paths
        // remove nothing.
        if (paths.isEmpty()) {
            return false;
        }
        int oldSize = items.size();
        DraftItem item = null;
        for (String path : paths) {
            if (!TextUtils.isEmpty(path) && itemsByPath.containsKey(path)) {
                item = itemsByPath.remove(path);
                // Each matched item has its thumbnail recycled before it leaves both collections.
                item.release();
                items.remove(item);
            }
        }
        // A change in size shows whether any path matched.
        return oldSize != items.size();
    }


    @Override
    public final Object getItem(int position) {
        return getPair(position);
    }

    @Override
    public final int getCount() {
        int count = items.size();
        // Rounds up, so 5 items give 5 / 2 + 5 % 2 = 3 rows.
        return count / 2 + count % 2;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DraftAdapter$DraftPair pair = getPair(position);
        if (pair != null) {
            DraftPairView pairView;
            // A recycled view of another type is replaced with a new DraftPairView.
            if (convertView == null || !(convertView instanceof DraftPairView)) {
                pairView = new DraftPairView(context);
                convertView = pairView;
            } else {
                pairView = (DraftPairView) convertView;
            }

            // 更新数据
            pairView.bind(pair, itemClickListener, position);
        }
        return convertView;
    }


    private DraftAdapter$DraftPair getPair(int position) {
        DraftAdapter$DraftPair pair = null;

        int size = items.size();
        // Row 2 covers indices 4 and 5; with 5 items, first is items[4] and second stays null, and
        // a row past the end gives null.
        int left = position * 2;
        int right = left + 1;
        if (left >= 0 && left < size) {
            pair = new DraftAdapter$DraftPair(this);
            pair.first = items.get(left);
            if (right >= 0 && right < size) {
                pair.second = items.get(right);
            }
        }
        return pair;
    }

}
