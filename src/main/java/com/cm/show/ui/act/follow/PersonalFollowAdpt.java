/*
 * List adapter for the follow page. It keeps rows in display order in a linked list, plus a map
 * keyed by openid, so a user who arrives again replaces the old row instead of appearing twice.
 * addItems merges each fetched page at the tail or at the head. getView binds a new or recycled
 * row and sets the right-hand button from the row's relation code. It also attaches fresh
 * listeners that send the position and an action id to the callback. getView records the gender
 * and openid of the row it bound last, which ButtonClickListener reads for reporting.
 */
package com.cm.show.ui.act.follow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.act.follow.bean.PersonalFollowBaseBean$Data;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class PersonalFollowAdpt extends BaseAdapter {

    /**
     * Receives row actions. It may be null, in which case both listeners skip the action.
     */
    PersonalFollowAdpt$ICallback callback;
    /**
     * Display order of the rows. Every entry here also sits in itemsByOpenid under its non-empty
     * openid.
     */
    List<PersonalFollowBaseBean$Data> items;
    /**
     * Lookup from openid to the row object in items, used to find and drop the old copy when that
     * openid arrives again.
     */
    Map<String, PersonalFollowBaseBean$Data> itemsByOpenid;
    Context context;
    /**
     * Openid of the row that getView bound most recently, used in click and display reports.
     */
    String lastOpenid;
    /**
     * Gender parsed from the row that getView bound most recently.
     */
    byte gender;

    public PersonalFollowAdpt(Context context) {
        this.context = context;
        items = new LinkedList<PersonalFollowBaseBean$Data>();
        itemsByOpenid = new HashMap<String, PersonalFollowBaseBean$Data>();
    }

    /**
     * A bean without an openid cannot be a map key, so it is skipped when merging.
     */
    private static boolean isValidData(PersonalFollowBaseBean$Data bean) {
        return bean != null && !TextUtils.isEmpty(bean.getOpenid());
    }

    /**
     * 将新的数据合并至列表中
     *
     * @param isAppend 追加数据还是插入到头部
     * @param newItems 新的数据
     * @return newItems 非空时返回 true
     */
    public boolean addItems(boolean isAppend, List<PersonalFollowBaseBean$Data> newItems) {
        // An empty list leaves both collections untouched and returns false. A null list throws
        // here.
        if (newItems.isEmpty()) {
            return false;
        }
        String openid;
        if (!newItems.isEmpty()) {
            /**
             * 移除已存在的更新数据
             */
            for (PersonalFollowBaseBean$Data itemBean: newItems) {
                if (!PersonalFollowAdpt.isValidData(itemBean)) {
                    continue;
                }
                openid = itemBean.getOpenid();
                if (itemsByOpenid.containsKey(openid)) {
                    // The map hands back the old row, which is then removed from items. Example:
                    // items [A,B,C] with an appended page [B,D] becomes [A,C] here and [A,C,B,D]
                    // after the append.
                    items.remove(itemsByOpenid.remove(openid));
                }
            }
        }

        if (isAppend) {
            /**
             * 追加至列表尾部
             */
            for (PersonalFollowBaseBean$Data itemBean: newItems) {
                if (!PersonalFollowAdpt.isValidData(itemBean)) {
                    continue;
                }
                items.add(itemBean);
                openid = itemBean.getOpenid();
                itemsByOpenid.put(openid, itemBean);
            }
        } else {
            /**
             * 插入至列表头部
             */
            for (int i = newItems.size() - 1; i >= 0; --i) {
                PersonalFollowBaseBean$Data itemBean = newItems.get(i);
                if (!PersonalFollowAdpt.isValidData(itemBean)) {
                    continue;
                }
                items.add(0, itemBean);
                openid = itemBean.getOpenid();
                itemsByOpenid.put(openid, itemBean);
            }
        }

        // Returns true even when every bean was skipped as invalid and nothing was added.
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public PersonalFollowBaseBean$Data getItemAt(int position) {
        // An out-of-range position gives null instead of throwing, and getView and
        // ItemActionCallback both check for that.
        return (position >= 0 && position < getCount()) ? items.get(position) : null;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids change whenever addItems inserts or removes rows
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        PersonalFollowBaseBean$Data bean = getItemAt(position);
        if (bean == null) {
            // With no bean for the position, the recycled view is handed back unchanged.
            return contentView;
        }

        // A recycled view is reused only when its tag holds a ViewHolder; otherwise a new row is
        // inflated.
        ViewHolder holder = (contentView == null || !(contentView.getTag() instanceof ViewHolder)) ? null : (ViewHolder) contentView
            .getTag();
        if (contentView == null || holder == null) {

            contentView = LayoutInflater.from(context).inflate(R.layout.personal_follow_list_item, null);
            holder = new ViewHolder(this);
            holder.avatarView = (AsyncCircleImageView) contentView.findViewById(R.id.avatorIv);
            holder.nameView = (TextView) contentView.findViewById(R.id.nameTv);
            holder.genderView = (ImageView) contentView.findViewById(R.id.genderIv);
            holder.actionButton = (TextView) contentView.findViewById(R.id.btnRight);
            // Saves the button's layout background under its own id tag, so later binds can
            // restore it after the followed state swaps in a rounded-rect shape.
            holder.actionButton.setTag(R.id.btnRight, holder.actionButton.getBackground());

            contentView.setTag(holder);
        }
        // 头像部分
        String avatarUrl = bean.getIcon();
        holder.avatarView.loadImage(avatarUrl, false);
        // 用户昵称
        String name = bean.getUs();
        // An empty name still clears the text, so a recycled row never shows the previous user's
        // name.
        if (TextUtils.isEmpty(name)) {
            holder.nameView.setText("");
        } else {
            holder.nameView.setText(name);
        }

        // 性别（图标不显示）
        gender = ShineUIHelper$Gender.parse(bean.getGender());
        holder.genderView.setVisibility(View.INVISIBLE);

        // 操作按钮
        if (bean instanceof PersonalFollowBaseBean$Data) {
            String relation = ((PersonalFollowBaseBean$Data) bean).getRelation();
            lastOpenid = ((PersonalFollowBaseBean$Data) bean).getOpenid();

            // Restoring the saved background first undoes the gray shape a recycled row may carry
            // from the followed state.
            holder.actionButton.setBackgroundDrawable((Drawable) holder.actionButton.getTag(R.id.btnRight));
            // 聊天按钮
            if ("50008".equals(relation)) {
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(R.string.chat));
                holder.actionButton.setTextColor(ShowApplication.getContext().getResources().getColor(R.color.detail_favor));
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_chat, 0, 0, 0);
            } else if ("50001".equals(relation)) { // 已关注，按钮不可用
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(Color.parseColor("#9D9B9D"));
                holder.actionButton.setText(R.string.i_have_favored);
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.actionButton.setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(2, Color.parseColor("#ACACAC"), 0, DimenUtils
                    .dipToPx(ShowApplication.getContext(), 3.0F))));
            } else if ("50003".equals(relation)) { // 关注按钮
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(R.string.detail_favor));
                holder.actionButton.setTextColor(ShowApplication.getContext().getResources().getColor(R.color.detail_favor));
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_favor_add, 0, 0, 0);
            } else if ("50009".equals(relation)) { // 关注按钮
                holder.actionButton.setEnabled(true);
                holder.actionButton.setText(context.getString(R.string.detail_favor));
                holder.actionButton.setTextColor(ShowApplication.getContext().getResources().getColor(R.color.detail_favor));
                holder.actionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_detail_favor_add, 0, 0, 0);
            }
            // The chat button is reported each time such a row is bound, including rebinds while
            // scrolling.
            if ("50008".equals(relation)) {
                ShineInfocReporter.reportFavorButtonStatic((byte) 2, (byte) 2, gender, ShineUIHelper.getGender(), lastOpenid);
            }
        }
        // New listeners are made on every bind, so a recycled view always carries the position it
        // now shows.
        contentView.setOnClickListener(new ItemClickListener(this, position));
        holder.actionButton.setOnClickListener(new ButtonClickListener(this, position));

        return contentView;
    }
}
