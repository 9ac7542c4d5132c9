/*
 * Holds the add-tag row's container so that a recycled row can reattach its click listener without
 * another findViewById.
 */
package com.cm.show.pages.personal.adapter;

import android.widget.LinearLayout;

final class AddTagViewHolder {

	final com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter adapter;
	LinearLayout container;

	/**
	 * 构造器
	 */
	AddTagViewHolder(PersonalCenterTagAdapter adapter) {
		this.adapter = adapter;
	}
}
