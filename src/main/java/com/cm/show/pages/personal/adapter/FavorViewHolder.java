/*
 * Caches the views of one follow-notification row so that a recycled row can be rebound without
 * looking its views up again. FavorResultTask hands it to the adapter's show methods to redraw the
 * row's relation state.
 */
package com.cm.show.pages.personal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.message.emoji.view.EmojiTextView;
import com.cm.show.pages.message.view.TagLinearLayout;

final class FavorViewHolder {
	AsyncCircleImageView avatar;
	TextView nameText;
	ImageView genderIcon;
	TextView ageText;
	TextView cityText;
	ImageView levelIcon;
	TextView timeText;
	TextView relationText;
	EmojiTextView signText;
	TextView countText;
	TagLinearLayout tagContainer;
}
