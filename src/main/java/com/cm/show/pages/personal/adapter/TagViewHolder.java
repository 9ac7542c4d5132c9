/*
 * Holds a normal tag row's text view so that a recycled row can set its text without another
 * findViewById.
 */
package com.cm.show.pages.personal.adapter;

import android.widget.TextView;

final class TagViewHolder {

	final com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter adapter;
	TextView tagText;

	/**
	 * 构造器
	 */
	TagViewHolder(PersonalCenterTagAdapter adapter) {
		this.adapter = adapter;
	}
}
