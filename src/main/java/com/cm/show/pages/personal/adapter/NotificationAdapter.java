package com.cm.show.pages.personal.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cm.show.pages.personal.item.NotificationBaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notification list, each drawn by its item; rows of one item type reuse each other's
 * views.
 */
public final class NotificationAdapter extends BaseAdapter {
    public final List<NotificationBaseItem> items = new ArrayList<>();

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final NotificationBaseItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getViewTypeCount() {
        return 6;
    }

    /**
     * The case number NotificationTypeMap gives the item's type (1 to 5), 0 for an unmapped one.
     */
    @Override
    public final int getItemViewType(int position) {
        return NotificationTypeMap.$SwitchMap$com$cm$show$pages$personal$item$NotificationBaseItem$Type[getItem(position).getType().ordinal()];
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItem(position).getView(convertView, parent);
    }
}
