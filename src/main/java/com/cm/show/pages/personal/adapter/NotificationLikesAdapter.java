/*
 * Backs a list view of like notifications from the public items list, which callers fill and which
 * removeDuplicates filters before new entries are added. getMaxId and getMinId read the st of the
 * first and last rows, so they give the newest and oldest times only while items stays ordered
 * newest first. getView binds one row per position through a view holder. It attaches one
 * LikeItemClickListener, built for that row's data, to both the avatar and the row.
 */
package com.cm.show.pages.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.imageloader.AsyncImageView;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of the likes received, newest first: who liked (avatar, name, gender), when, and the liked
 * video's picture and text. The avatar opens that user's page, the row the liked video.
 */
public final class NotificationLikesAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read strings and start the user and video screens.
     */
    final Context context;
    /**
     * Rows index this list directly, so after changing it notifyDataSetChanged must be called for
     * the list to redraw.
     */
    public List<NotificationData$Data> items = new ArrayList<>();

    public NotificationLikesAdapter(Context context) {
        this.context = context;
    }

    /**
     * A like without who liked or what was liked cannot be shown.
     */
    public static boolean isInvalid(NotificationData$Data data) {
        // TextUtils.isEmpty treats null and "" alike, so an empty openid or resid also makes the
        // entry invalid.
        return data == null || TextUtils.isEmpty(data.getOpenid()) || TextUtils.isEmpty(data.getResid());
    }

    /**
     * Drops from the list the invalid entries and those already shown (same liker, video and time).
     */
    public final void removeDuplicates(List<NotificationData$Data> list) {
        // Seeded with the keys of the rows already shown, so incoming entries that match them are
        // dropped.
        HashSet<String> keys = new HashSet<>();
        for (NotificationData$Data data : this.items) {
            keys.add(keyOf(data));
        }
        Iterator<NotificationData$Data> iter = list.iterator();
        while (iter.hasNext()) {
            NotificationData$Data data = iter.next();
            // keys.add returns false when the key is already present, which also drops a second
            // copy inside the incoming list itself: two entries keyed a|r|100 keep only the first.
            // The list is changed in place through its iterator, so it must support remove.
            if (isInvalid(data) || !keys.add(keyOf(data))) {
                iter.remove();
            }
        }
    }

    /**
     * Joins openid, resid and st with "|": openid "a", resid "r" and st "100" give "a|r|100". A
     * null st becomes the text "null" through string concatenation.
     */
    private static String keyOf(NotificationData$Data data) {
        return data == null ? "" : data.getOpenid() + "|" + data.getResid() + "|" + data.getSt();
    }

    /**
     * Time (st) of the newest like shown, 0 when there is none.
     */
    public final long getMaxId() {
        // items.get(0) is the newest only because the list is kept newest first. A row whose st is
        // missing or not a number reads as 0.
        return this.items.isEmpty() ? 0 : parseSt(this.items.get(0));
    }

    /**
     * Time (st) of the oldest like shown, 0 when there is none.
     */
    public final long getMinId() {
        return this.items.isEmpty() ? 0 : parseSt(this.items.get(this.items.size() - 1));
    }

    /**
     * A missing, empty or non-numeric st gives 0 instead of throwing: "1500" gives 1500 and "12a"
     * gives 0.
     */
    static long parseSt(NotificationData$Data data) {
        if (data == null || TextUtils.isEmpty(data.getSt())) {
            return 0;
        }
        try {
            return Long.parseLong(data.getSt());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    final void openUserCenter(NotificationData$Data data) {
        // Without an openid there is no user page to open, so the tap does nothing.
        if (data != null && !TextUtils.isEmpty(data.getOpenid())) {
            UserCenterAct.start(this.context, new UserCenterActParam((byte) 20, data.getOpenid()));
        }
    }

    /**
     * The liked video is one's own, so it opens as the login user's.
     */
    final void openLikedItem(NotificationData$Data data) {
        if (data != null) {
            DetailHelper.startDetailWithPreview(this.context, data.getResid(), ShineUIHelper.getCurrentUserId(),
                    data.getPic_url(), data.getStatic_pic_url(), 0, "0");
        }
    }

    @Override
    public final int getCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final NotificationData$Data getItem(int position) {
        // A position outside items throws IndexOutOfBoundsException; the list only asks for
        // positions below getCount.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an entry's id changes when rows are inserted above it.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LikeViewHolder holder;
        // A row is inflated only when there is none to recycle. A recycled row carries its holder
        // in its tag, so each view is looked up once per inflated row.
        if (convertView == null) {
            // parent supplies the layout params, and false leaves adding the row to the list view
            // to the list itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.notification_likes_list_item, parent, false);
            holder = new LikeViewHolder(this, (byte) 0);
            holder.container = convertView.findViewById(R.id.item_like_container);
            holder.thumbnail = (AsyncImageView) convertView.findViewById(R.id.liked_video_iv);
            holder.contentText = (TextView) convertView.findViewById(R.id.like_hintTV);
            holder.avatar = (AsyncCircleImageView) convertView.findViewById(R.id.like_avator);
            holder.nameText = (TextView) convertView.findViewById(R.id.like_nickname_tv);
            holder.icon = (ImageView) convertView.findViewById(R.id.like_gender_iv);
            holder.timeText = (TextView) convertView.findViewById(R.id.like_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (LikeViewHolder) convertView.getTag();
        }
        NotificationData$Data data = getItem(position);
        // A null entry leaves a recycled row showing its previous contents.
        if (data != null) {
            holder.avatar.loadImage(data.getIcon(), false);
            holder.nameText.setText(data.getUs());
            byte gender = ShineUIHelper$Gender.parse(data.getGender());
            // Unknown gender hides the icon. Any other parsed value that is not MALE shows the
            // female icon.
            if (gender == ShineUIHelper$Gender.UNKNOWN) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(gender == ShineUIHelper$Gender.MALE ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
            }
            // st is shown relative to the current time.
            holder.timeText.setText(NormalTools.formatRelativeTimeString(data.getSt()));
            // An empty desc falls back to the generic like text.
            holder.contentText.setText(TextUtils.isEmpty(data.getDesc())
                    ? this.context.getString(R.string.notification_like_tip) : data.getDesc());
            holder.thumbnail.setImageURL(data.getStatic_pic_url());
            // Each bind makes a new listener holding this row's data, so a recycled view never
            // acts on the entry it showed before.
            LikeItemClickListener listener = new LikeItemClickListener(this, data);
            holder.avatar.setOnClickListener(listener);
            holder.container.setOnClickListener(listener);
        }
        return convertView;
    }
}
