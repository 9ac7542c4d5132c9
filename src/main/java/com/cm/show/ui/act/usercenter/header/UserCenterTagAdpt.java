/*
 * Adapter that supplies tag beans to a tag layout. setTags copies the non-null beans into an
 * internal list, and getView inflates or reuses one row per bean, styling it as selected when the
 * bean's common flag is set. Rows are reused through a TagViewHolder kept as the view's tag. After
 * release, the list is empty and the context is null, so getCount returns 0 and getView inflates
 * nothing.
 */
package com.cm.show.ui.act.usercenter.header;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cm.show.ui.act.usertag.bean.UserTagNormalBean;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public final class UserCenterTagAdpt extends BaseAdapter {
    private Context context;
    private final List<UserTagNormalBean> tags;
    private int selectedTextColor;
    private int normalTextColor;

    public UserCenterTagAdpt(Context context) {
        this.context = context;
        this.tags = new ArrayList();
    }

    public final void release() {
        this.context = null;
        this.tags.clear();
    }

    /**
     * Clears first, so null or empty input leaves the adapter empty. The caller must call
     * notifyDataSetChanged afterwards, as the header does.
     */
    public final void setTags(List<UserTagNormalBean> tags) {
        this.tags.clear();
        if (tags == null || tags.isEmpty()) {
            return;
        }
        UserTagNormalBean bean;
        for (UserTagNormalBean element : tags) {
            bean = element;
            if (bean != null) {
                this.tags.add(bean);
            }
        }
    }

    @Override
    public final int getCount() {
        return this.tags == null ? 0 : this.tags.size();
    }

    private UserTagNormalBean getTagBean(int index) {
        // An index out of range returns null, for example index 3 with three tags, and getView
        // then returns convertView unchanged.
        return index >= 0 && index < this.getCount() ? this.tags.get(index) : null;
    }

    @Override
    public final Object getItem(int param) {
        return this.getTagBean(param);
    }

    @Override
    public final long getItemId(int index) {
        return (long)index;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        UserTagNormalBean tag = this.getTagBean(index);
        if (tag != null) {
            TagViewHolder holder;
            Object obj = convertView == null ? null : convertView.getTag();
            // A convertView whose tag is not a TagViewHolder is not reused; a fresh row is
            // inflated in its place.
            if (obj != null && obj instanceof TagViewHolder) {
                holder = (TagViewHolder) obj;
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.user_center_tag_normal_layout, null);
                holder = new TagViewHolder(this, (byte) 0);
                holder.textView = (TextView) convertView.findViewById(R.id.tagTv);
                convertView.setTag(holder);
            }
            boolean selected = tag.common;

            convertView.setBackgroundResource(selected ? R.drawable.personal_center_add : R.drawable.personal_center_tag_boder);
            // Each color is parsed once and cached in its field, with 0 meaning not yet parsed.
            // This works because #FF5A5F and #7B7B7B parse to opaque, nonzero ARGB values.
            holder.textView.setTextColor(selected ? (this.selectedTextColor == 0 ? (this.selectedTextColor = Color.parseColor("#FF5A5F")) : this.selectedTextColor) : (this.normalTextColor == 0 ? (this.normalTextColor = Color.parseColor("#7B7B7B")) : this.normalTextColor));
            holder.textView.setText(tag.tagDesc);
        }

        // For a missing bean this is whatever was passed in, which may be null.
        return convertView;
    }
}
