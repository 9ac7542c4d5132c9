/*
 * Caches the views of one like-notification row so that a recycled row can be rebound without new
 * lookups. Only the package-visible two-argument constructor is callable from outside; it
 * delegates to the private one, which stores the adapter.
 */
package com.cm.show.pages.personal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.imageloader.AsyncImageView;
import com.cm.show.pages.detail.view.AsyncCircleImageView;

final class LikeViewHolder {

	final com.cm.show.pages.personal.adapter.NotificationLikesAdapter adapter;
	View container;
	AsyncImageView thumbnail;
	TextView contentText;
	AsyncCircleImageView avatar;
	TextView nameText;
	ImageView icon;
	TextView timeText;

	private LikeViewHolder(NotificationLikesAdapter adapter) {
		this.adapter = adapter;
	}

	// Package-visible constructor; the byte argument is ignored.
	LikeViewHolder(NotificationLikesAdapter adapter, byte unused) {
		this(adapter);
	}

}
