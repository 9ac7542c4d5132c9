/*
 * Backs the search result list with the items list, which SearchHandler clears and refills
 * directly before calling notifyDataSetChanged. Each row is a SearchResultItemView, created once
 * and then reused with new data. dedupeByOpenId filters each new result set before it goes into
 * the list.
 */
package com.cm.show.ui.act.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter {
    private Context context;

    List<SearchResultItem> items;

    public SearchAdapter(Context context) {
        this.context = context;
        items = new ArrayList<SearchResultItem>();
    }

    /**
     * Keeps the first item for each openId in input order and drops items whose openId is null or
     * empty; for example [A(id1), B(""), C(id1), D(id2)] becomes [A, D]. The map only records
     * which ids were already seen.
     */
    static List<SearchResultItem> dedupeByOpenId(List<SearchResultItem> items) {
        Map<String, SearchResultItem> id2ItemMap = new HashMap<String, SearchResultItem>();
        List<SearchResultItem> deduplicateItems = new ArrayList<SearchResultItem>();

        for (SearchResultItem item : items) {
            if (TextUtils.isEmpty(item.openId)) {
                continue;
            }

            if (!id2ItemMap.containsKey(item.openId)) {
                id2ItemMap.put(item.openId, item);
                deduplicateItems.add(item);
            }
        }

        return deduplicateItems;
    }

    @Override
    public boolean isEmpty() {
        // SearchHandler uses this to choose between VIEW_STATE_EMPTY and VIEW_STATE_RESULT.
        return null == items || items.isEmpty();
    }

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing; with 3 items, position 3 returns
        // null.
        if (null != items && items.size() > 0) {
            if (items.size() - 1 >= position) {
                return items.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SearchResultItem item = items.get(position);
        SearchResultItemView itemView;
        if (null == view) {
            itemView = new SearchResultItemView(this.context);
            view = itemView;
        } else {
            // Every row this adapter makes is a SearchResultItemView, so a recycled view can be
            // cast back and re-bound.
            itemView = (SearchResultItemView) view;
        }
        itemView.setData(item);
        return view;
    }

}
