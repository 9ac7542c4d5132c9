/*
 * Backs the share grid with a list of ShareListItem cells. Each cell is drawn as icon and label,
 * with a mask shown only when its app is unavailable. Activities fill it through setItems, and
 * ShareActivity clears its context and items on destroy.
 */
package com.cm.show.ui.act.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.share.SnsShare;
import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public final class ShareAdapter extends BaseAdapter {
    Context context;
    final List<ShareListItem> items;
    public ShareAdapter(Context context) {
        this.context = context;
        items = new ArrayList<ShareListItem>();
    }

    /**
     * Copies the given items into its own list; null or empty input leaves the adapter empty.
     */
    public final void setItems(List<ShareListItem> items) {
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * Returns null for any position outside 0 to count-1, so callers test for null.
     */
    public final ShareListItem getItemAt(int position) {
        int count = getCount();
        if (position < 0 || position >= count) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShareListItem item = getItemAt(position);
        if (item != null) {
            // A fresh holder is built on each call but kept only for newly inflated views;
            // recycled views reuse the holder stored in their tag.
            ShareViewHolder holder = new ShareViewHolder((byte)0);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.share_button_item, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.share_btn_icon_iv);
                holder.label = (TextView) convertView.findViewById(R.id.share_btn_tv);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.share_btn_unable_mask_view);
                convertView.setTag(holder);
            } else {
                holder = (ShareViewHolder)convertView.getTag();
            }

            holder.icon.setImageResource(item.iconRes);
            holder.label.setText(item.labelRes);

            SnsShare share = item.share;
            if (share != null) {
                // The thumbnail view is the mask, hidden when the app is available and shown when
                // it is not.
                ShineUIHelper.setVisibility(holder.thumbnail, share.isAppAvailable() ? View.GONE : View.VISIBLE);
            }
        }
        return convertView;
    }
}
