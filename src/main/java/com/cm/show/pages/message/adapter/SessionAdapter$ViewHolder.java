package com.cm.show.pages.message.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.message.emoji.view.EmojiTextView;

/**
 * Holds the view references of one row. One holder is created per inflated row and kept in that
 * row's tag.
 */
public class SessionAdapter$ViewHolder {
    AsyncCircleImageView avatarView;
    TextView unreadView;
    TextView nameView;
    ImageView genderIcon;
    TextView ageView;
    EmojiTextView descriptionView;
    final SessionAdapter adapter;

    protected SessionAdapter$ViewHolder(SessionAdapter adapter) {
        this.adapter = adapter;
    }
}
