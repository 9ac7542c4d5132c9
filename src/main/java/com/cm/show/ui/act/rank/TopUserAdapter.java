/*
 * BaseAdapter over the ranked users shown below the header user. Each row is a TopUserItemView
 * that is reused when possible, bound to its item and given a new click listener for its position.
 */
package com.cm.show.ui.act.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class TopUserAdapter extends BaseAdapter {
    Context context;
    TopUserAdapter$OnTopUserItemClickListener itemClickListener;
    List<TopUserItem> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns id 0, so ids cannot tell rows apart.
        return 0;
    }

    public TopUserAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        return this.items.size();
    }

    /**
     * Returns null instead of throwing when the list is empty or the index is out of range.
     */
    public final TopUserItem getItemAt(int position) {
        if (this.items == null || this.items.isEmpty() || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopUserItem item = this.items.get(position);
        if (item != null) {
            TopUserItemView itemView;
            // A recycled view is cast back to TopUserItemView, so every row view must be one.
            if (convertView == null) {
                itemView = new TopUserItemView(this.context);
                convertView = itemView;
            } else {
                itemView = (TopUserItemView) convertView;
            }
            if (itemView.itemLayout != null) {
                itemView.itemLayout.setBackgroundResource(R.drawable.personal_center_item_selector);
            }
            itemView.setData(item);
            itemView.bindData();
            // A new listener is set on each bind, so a recycled view reports the position and item
            // it now shows.
            itemView.setOnClickTopUserItemViewListener(new AdapterItemListener(this, item, position));
        }
        return convertView;
    }
}
