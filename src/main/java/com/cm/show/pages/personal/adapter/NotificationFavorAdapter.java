/*
 * Feeds the new-followers list of NotificationFavorActivity. Entries live in items. getView binds
 * each row through a FavorViewHolder kept in the row's tag and sets the button from the relation
 * field: mutual, followed or not yet followed. removeDuplicates filters an incoming batch against
 * the openids already held, and getLastId reports the st of the last entry. refresh redraws at
 * once and then posts a dedup task to the IO thread.
 */
package com.cm.show.pages.personal.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.message.emoji.view.EmojiTextView;
import com.cm.show.pages.message.view.TagLinearLayout;
import com.cm.show.pages.personal.NotificationFavorActivity;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of the new followers, newest first: avatar, name, gender and age, city, bio and when they
 * followed, with a button that follows back, or opens a chat once both follow each other. The
 * avatar opens the follower's page.
 */
public final class NotificationFavorAdapter extends BaseAdapter {
    /**
     * Used as the context for inflating rows.
     */
    public NotificationFavorActivity activity;
    /**
     * Public and replaceable from outside. getCount and getLastId treat null as empty.
     */
    public List<NotificationData$Data> items = new ArrayList<>();

    public NotificationFavorAdapter(NotificationFavorActivity activity) {
        this.activity = activity;
    }

    /**
     * A follow without the follower's openid cannot be shown.
     */
    public static boolean isInvalid(NotificationData$Data data) {
        return data == null || TextUtils.isEmpty(data.getOpenid());
    }

    /**
     * Rebuilds the rows with each follower once (the first, newest entry kept); the list is
     * deduplicated off the main thread.
     */
    public final void refresh() {
        // notifyDataSetChanged comes first, so the current rows show before the background pass
        // finishes.
        notifyDataSetChanged();
        IOThreadHandler.post(new FavorListDedupTask(this));
    }

    /**
     * Drops from the list the invalid entries and the followers already shown.
     */
    public final void removeDuplicates(List<NotificationData$Data> list) {
        // Openids already held in items. Null entries add nothing.
        HashSet<String> openids = new HashSet<>();
        for (NotificationData$Data data : this.items) {
            if (data != null) {
                openids.add(data.getOpenid());
            }
        }
        Iterator<NotificationData$Data> iter = list.iterator();
        while (iter.hasNext()) {
            NotificationData$Data data = iter.next();
            // add returns false for an openid already seen, so a follower repeated inside the same
            // batch is also removed and only its first occurrence is kept. Example: items hold A,
            // and the batch B, A, B, C is reduced to B, C.
            if (isInvalid(data) || !openids.add(data.getOpenid())) {
                iter.remove();
            }
        }
    }

    /**
     * Time (st) of the oldest follow shown, 0 when there is none.
     */
    public final long getLastId() {
        if (this.items == null || this.items.isEmpty()) {
            return 0;
        }
        // The last entry's st, parsed the same way as in the likes list.
        return NotificationLikesAdapter.parseSt(this.items.get(this.items.size() - 1));
    }

    /**
     * I follow them already: the button only says so.
     */
    final void showFollowed(NotificationData$Data data, FavorViewHolder holder) {
        holder.relationText.setText(R.string.i_have_favored);
        holder.relationText.setEnabled(false);
        // The listener is cleared because a recycled row may still hold an earlier row's follow or
        // chat listener.
        holder.relationText.setOnClickListener(null);
    }

    /**
     * We follow each other: the button opens a chat.
     */
    final void showMutualFollowed(NotificationData$Data data, FavorViewHolder holder) {
        holder.relationText.setText(R.string.chat);
        holder.relationText.setEnabled(true);
        holder.relationText.setOnClickListener(new FavorChatClickListener(this, data));
    }

    /**
     * Not followed back yet: the button says follow. Its click listener is set where the row binds.
     */
    static void showUnfollowed(FavorViewHolder holder) {
        holder.relationText.setText(R.string.detail_favor);
        // The button is re-enabled because a recycled row may come from showFollowed, which
        // disabled it.
        holder.relationText.setEnabled(true);
    }

    @Override
    public final int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final NotificationData$Data getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FavorViewHolder holder;
        // Views are looked up once per inflated row and kept in the holder through setTag. A
        // recycled row reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.notification_favor_list_item, parent, false);
            holder = new FavorViewHolder();
            holder.avatar = (AsyncCircleImageView) convertView.findViewById(R.id.avatorIv);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTv);
            holder.genderIcon = (ImageView) convertView.findViewById(R.id.genderIv);
            holder.ageText = (TextView) convertView.findViewById(R.id.ageTv);
            holder.cityText = (TextView) convertView.findViewById(R.id.cityTv);
            holder.levelIcon = (ImageView) convertView.findViewById(R.id.favor_level_iv);
            holder.timeText = (TextView) convertView.findViewById(R.id.timeTv);
            holder.relationText = (TextView) convertView.findViewById(R.id.btnRight);
            holder.signText = (EmojiTextView) convertView.findViewById(R.id.descTv);
            holder.countText = (TextView) convertView.findViewById(R.id.favor_count_tv);
            holder.tagContainer = (TagLinearLayout) convertView.findViewById(R.id.tagLayout);
            convertView.setTag(holder);
        } else {
            holder = (FavorViewHolder) convertView.getTag();
        }
        NotificationData$Data data = getItem(position);
        // A null entry returns the row without binding it.
        if (data == null) {
            return convertView;
        }
        holder.avatar.loadImage(data.getIcon(), false);
        holder.avatar.setOnClickListener(new FavorUserCenterClickListener(this, data));
        holder.nameText.setText(data.getUs());
        byte gender = ShineUIHelper$Gender.parse(data.getGender());
        // UNKNOWN hides the icon; any other value shows the male or the female drawable.
        if (gender == ShineUIHelper$Gender.UNKNOWN) {
            holder.genderIcon.setVisibility(View.GONE);
        } else {
            holder.genderIcon.setVisibility(View.VISIBLE);
            holder.genderIcon.setImageResource(gender == ShineUIHelper$Gender.MALE ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
        }
        int age = ShineUIHelper.getAge(data.getBirthday());
        // An age of 0 or less hides the view, though the text is still set.
        ShineUIHelper.setVisibility(holder.ageText, age > 0 ? View.VISIBLE : View.GONE);
        holder.ageText.setText(String.valueOf(age));
        String city = data.getAddress();
        // The literal string "null" is treated like a missing city.
        boolean hasCity = !TextUtils.isEmpty(city) && !"null".equalsIgnoreCase(city);
        ShineUIHelper.setVisibility(holder.cityText, hasCity ? View.VISIBLE : View.GONE);
        holder.cityText.setText(hasCity ? city : "");
        // Level, count and tags are always hidden in this list.
        ShineUIHelper.setVisibility(holder.levelIcon, View.GONE);
        ShineUIHelper.setVisibility(holder.countText, View.GONE);
        ShineUIHelper.setVisibility(holder.tagContainer, View.GONE);
        holder.timeText.setText(NormalTools.formatRelativeTimeString(data.getSt()));
        ShineUIHelper.setVisibility(holder.signText, TextUtils.isEmpty(data.getDesc()) ? View.GONE : View.VISIBLE);
        holder.signText.setText(data.getDesc());

        String relation = data.getRelation();
        // Mutual is tested before followed, so a relation that counts as both shows the chat
        // button.
        if (LoginDataHelper.isMutualFavor(relation)) {
            showMutualFollowed(data, holder);
        } else if (LoginDataHelper.isFollowed(relation)) {
            showFollowed(data, holder);
        } else {
            showUnfollowed(holder);
            // Each bind sets a new listener for this entry, replacing the one a recycled row held.
            holder.relationText.setOnClickListener(new FavorClickListener(this, data, holder));
        }
        return convertView;
    }
}
