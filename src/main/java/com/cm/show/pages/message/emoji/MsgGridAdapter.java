/*
 * Feeds a grid of emoji cells from a fixed EmojiItem array. It recycles cell views through
 * EmojiViewHolder and sizes each cell's image by the item's type.
 */
package com.cm.show.pages.message.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cm.common.common.DimenUtils;
import com.cm.show.pages.message.emoji.data.EmojiItem;
import com.cm.show.pages.message.emoji.view.EmojiTextView;
import com.cmcm.shine.R;

public class MsgGridAdapter extends BaseAdapter
{

    private final Context context;
    private LayoutInflater inflater;
    private EmojiItem[] items;

    public MsgGridAdapter(Context context, EmojiItem[] items)
    {
        // Starts from an empty array, so a null argument gives a count of zero instead of failing
        // later.
        this.items = new EmojiItem[0];
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (items != null)
        {
            this.items = items;
        }
    }

    @Override
    public int getCount()
    {
        return items.length;
    }

    @Override
    public Object getItem(int position)
    {
        // There is no range check, so an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        return items[position];
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Only new views are inflated. The holder stored as the tag lets recycled views skip
            // the lookup.
            convertView = inflater.inflate(R.layout.shine_emoji_grid_icon_view, null);
            EmojiViewHolder holder = new EmojiViewHolder();
            holder.emojiView = (EmojiTextView)convertView.findViewById(R.id.emoji_tex_view);
            convertView.setTag(holder);
        }
        EmojiItem item = (EmojiItem)getItem(position);
        EmojiViewHolder holder = (EmojiViewHolder)convertView.getTag();
        // Type 1 items get a wider image of 33 x 28 dp, and every other type gets a square 28 x 28
        // dp. Both are converted to pixels on each call.
        if (item.type == 1)
        {
            holder.emojiView.setImageWidth(DimenUtils.dipToPx(context, 33F));
            holder.emojiView.setImageHeight(DimenUtils.dipToPx(context, 28F));
        } else
        {
            holder.emojiView.setImageWidth(DimenUtils.dipToPx(context, 28F));
            holder.emojiView.setImageHeight(DimenUtils.dipToPx(context, 28F));
        }
        holder.emojiView.setText(item.code);
        return convertView;
    }
}
