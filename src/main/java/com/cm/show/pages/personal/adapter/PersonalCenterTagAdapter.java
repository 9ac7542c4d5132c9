/*
 * Supplies rows for a list of user tags and draws each one by its type field. Type 2 is drawn as a
 * text label. Type 1 is drawn as an add-tag row whose tap reaches addTagListener through
 * AddTagClickListener. Rows are recycled, with their view holders stored in each row's tag.
 * Callers replace the content with setTags.
 */
package com.cm.show.pages.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cm.show.ui.act.usertag.bean.UserTagBaseBean;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心标签adapter
 */
public class PersonalCenterTagAdapter extends BaseAdapter {

    /** Tag数据List */
    public List<UserTagBaseBean> tags;
    public Activity activity;
    public PersonalCenterTagAdapter$OnClickAddTagListener addTagListener;

    public PersonalCenterTagAdapter(Activity activity) {
        this.activity = activity;
        tags = new ArrayList<UserTagBaseBean>();
    }

    /**
     * A null list is ignored and the current tags are kept. Otherwise the elements are copied into
     * the adapter's own list, and no notifyDataSetChanged is sent, so the caller must trigger the
     * refresh.
     */
    public final void setTags(List<UserTagBaseBean> data) {
        if (data != null) {
            tags.clear();
            tags.addAll(data);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        // Out-of-range positions fall back to BaseAdapter's default type, 0.
        if (position >= 0 && position < tags.size()) {
            // The bean's type is cast to int. For example, a tag whose type is 2 is drawn as a
            // normal label.
            return (int) tags.get(position).type;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 2:
                // 普通Tag
                TagViewHolder normalViewHolder;
                // A new row is inflated only when none is offered for reuse. A recycled
                // convertView of the same type already carries its holder in its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.personal_center_tag_normal_layout, null);
                    normalViewHolder = new TagViewHolder(this);
                    normalViewHolder.tagText = (TextView) convertView.findViewById(R.id.tagTv);
                    convertView.setTag(normalViewHolder);
                } else {
                    // The cast relies on the list handing back a convertView of the same view
                    // type, which getItemViewType determines.
                    normalViewHolder = (TagViewHolder) convertView.getTag();
                }

                normalViewHolder.tagText.setText(tags.get(position).tagDesc);

                break;

            case 1:
                // 添加Tag
                AddTagViewHolder addTagViewHolder;
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.personal_center_tag_add_layout, null);
                    addTagViewHolder = new AddTagViewHolder(this);
                    addTagViewHolder.container = (LinearLayout) convertView.findViewById(R.id.tag_add_container);
                    convertView.setTag(addTagViewHolder);
                } else {
                    addTagViewHolder = (AddTagViewHolder) convertView.getTag();
                }

                // A new listener is set on every bind, recycled or not. It holds only the adapter,
                // so every add-tag row behaves the same.
                addTagViewHolder.container.setOnClickListener(new AddTagClickListener(this));
                break;
        }

        return convertView;
    }
}
