/*
 * List adapter that shows the hot categories as cards. It keeps them both in list order and keyed
 * by category type, and builds or reuses a card view for each row.
 */
package com.cm.show.ui.act.hotrank.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cm.show.ui.shine.ShineListBaseWebpAdpt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HotRankCategoryAdpt extends ShineListBaseWebpAdpt<Byte, HotRankBaseCategory, ListView> {
    public HotRankCategoryAdpt(Context context, ListView container) {
        this.context = context;
        this.container = container;
        this.items = new ArrayList<HotRankBaseCategory>();
        this.keyedItems = new HashMap<Byte, HotRankBaseCategory>();
    }

    /**
     * Shows these categories, in their order, in place of the ones shown.
     */
    public final void setCategories(List<HotRankBaseCategory> categories) {
        items.clear();
        keyedItems.clear();
        for (HotRankBaseCategory category : categories) {
            items.add(category);
            // A repeated type keeps both entries in the list, but the map holds only the last one.
            keyedItems.put(category.getType(), category);
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HotRankBaseCategory cateogry = getItem(position);
        if (cateogry != null) {
            HotRankCategoryCardView view = null;
            // Only a recycled card view is reused; any other view is replaced by a new card.
            if(convertView != null && convertView instanceof HotRankCategoryCardView) {
                view = (HotRankCategoryCardView)convertView;
            } else {
                view = new HotRankCategoryCardView(getContext());
                convertView = view;
            }
            int top = container.getTop();
            int bottom = container.getBottom();
            // Turns the list's bounds into coordinates relative to its own top: top 200 and bottom
            // 1400 become 0 and 1200.
            if (top != 0) {
                bottom -= top;
                top = 0;
            }
            view.setVisibleRange(top, bottom);
            view.bind(cateogry, position);
            // The card's bindWebp does nothing while its data is null, so it runs after bind.
            view.bindWebp();
        }
        return convertView;
    }
}
