package com.cm.show.pages.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.emoji.view.EmojiTextView;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over sessions. Callers fill, clear or remove entries in sessions directly and then call
 * notifyDataSetChanged.
 */
public class SessionAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    public List<ShineSession> sessions = new ArrayList();

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public SessionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.sessions.size();
    }

    @Override
    public Object getItem(int i) {
        return getSession(i);
    }

    public final ShineSession getSession(int index) {
        return (ShineSession) this.sessions.get(index);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SessionAdapter$ViewHolder viewHolder;
        // A holder is built only for a freshly inflated row; recycled rows bring theirs in the
        // tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_friend, null);
            viewHolder = new SessionAdapter$ViewHolder(this);
            viewHolder.avatarView = (AsyncCircleImageView) view.findViewById(R.id.userHeaderIV);
            viewHolder.unreadView = (TextView) view.findViewById(R.id.msgCountTV);
            viewHolder.nameView = (TextView) view.findViewById(R.id.nameTv);
            viewHolder.genderIcon = (ImageView) view.findViewById(R.id.genderIv);
            viewHolder.ageView = (TextView) view.findViewById(R.id.ageTv);
            viewHolder.descriptionView = (EmojiTextView) view.findViewById(R.id.session_description);
            view.setTag(viewHolder);
        }
        ShineSession session = getSession(i);
        viewHolder = (SessionAdapter$ViewHolder) view.getTag();
        viewHolder.avatarView.loadImage(session.getIcon(), false);
        // A new listener is set on each bind, so a recycled row's avatar points at the session it
        // now shows.
        viewHolder.avatarView.setOnClickListener(new SessionAvatarClickListener(this, session));
        String unread_count = session.getUnread_count();
        // The badge is hidden for an empty count or "0", the value SessionUnreadResetTask writes.
        if (TextUtils.isEmpty(unread_count) || "0".equals(unread_count)) {
            viewHolder.unreadView.setVisibility(8);
        } else {
            viewHolder.unreadView.setVisibility(0);
            viewHolder.unreadView.setText(unread_count);
        }
        viewHolder.nameView.setText(session.getNickname());
        String last_content = session.getLast_content();
        // An empty last_content hides the description line instead of showing blank text.
        if (TextUtils.isEmpty(last_content)) {
            viewHolder.descriptionView.setVisibility(8);
        } else {
            viewHolder.descriptionView.setVisibility(0);
            viewHolder.descriptionView.setText(last_content);
        }
        return view;
    }
}
