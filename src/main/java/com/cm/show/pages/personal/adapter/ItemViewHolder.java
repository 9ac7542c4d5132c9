package com.cm.show.pages.personal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	TextView title;
	ImageView icon;

	/**
	 * 类内部构造器
	 */
	private ItemViewHolder() {
	}

	// Package-visible constructor; the argument is ignored.
	ItemViewHolder(byte unused) {
		this();
	}
}
