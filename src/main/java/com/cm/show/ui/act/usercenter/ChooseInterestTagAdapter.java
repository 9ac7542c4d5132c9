package com.cm.show.ui.act.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cmcm.shine.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of interest tags, each a check box that shows whether the tag is chosen. The chosen tags are
 * the keys (tag names) of the map handed in; a tap tells the listener, which updates that map.
 */
public final class ChooseInterestTagAdapter extends BaseAdapter {

    /**
     * Told when a row's tag is checked (isAdd true) or unchecked.
     */
    public interface OnClickTagListener {
        void onTagClicked(UserTag tag, boolean isAdd);
    }

    private final Context context;
    private final List<UserTag> tags;
    private final Map<String, ?> chosen;
    public OnClickTagListener listener;

    public ChooseInterestTagAdapter(Context context, List<UserTag> tags, Map<String, ?> chosen) {
        this.context = context;
        this.tags = tags;
        this.chosen = chosen;
    }

    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public UserTag getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InterestTagViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.choose_interest_tag, parent, false);
            holder = new InterestTagViewHolder(this, (byte) 0);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.tagCB);
            convertView.setTag(holder);
        }
        else {
            holder = (InterestTagViewHolder) convertView.getTag();
        }
        final UserTag tag = getItem(position);
        // The listener is dropped while the recycled box is set, so only taps reach it.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setText(tag.getName());
        holder.checkBox.setChecked(this.chosen.containsKey(tag.getName()));
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null != listener) {
                    listener.onTagClicked(tag, isChecked);
                }
            }
        });
        return convertView;
    }
}
