/*
 * Holds one list row's child views. They are found once when the row is inflated and stored in its
 * tag, so later binds skip the lookups.
 */
package com.cm.show.ui.act.follow;

import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;

final class ViewHolder {
    AsyncCircleImageView avatarView;
    TextView nameView;
    ImageView genderView; // 性别
    TextView actionButton;
    final PersonalFollowAdpt adapter;

    ViewHolder(PersonalFollowAdpt adapter) {
        this.adapter = adapter;
    }
}
