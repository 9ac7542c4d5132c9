/*
 * Holds one cell's views and fills them from a PersonalVideoWebpView$Data; setVisibility shows or
 * hides the whole cell through its root view.
 */
package com.cm.show.pages.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.ui.ShineUIHelper$Digital;

/**
 * 个人中心视频画面缓存
 */
final class PersonalVideoWebpViewHolder {
	final PersonalVideoWebpView webpView;
	View rootView;
	private ImageView iconView;
	private TextView likeCountView;
	private TextView shareCountView;

	public PersonalVideoWebpViewHolder(PersonalVideoWebpView webpView, View rootView, ImageView iconView, TextView likeCountView, TextView shareCountView) {
		this.webpView = webpView;
		this.rootView = rootView;
		this.iconView = iconView;
		this.likeCountView = likeCountView;
		this.shareCountView = shareCountView;
	}

	public final void bind(PersonalVideoWebpView$Data data) {
		// With no data the cell resets: the icon is hidden and both counts show "0".
		if (data == null) {
			iconView.setVisibility(View.GONE);
			likeCountView.setText("0");
			shareCountView.setText("0");
		} else {
			// The icon appears only for status 2; the like and comment counts are formatted by
			// ShineUIHelper$Digital.format.
			iconView.setVisibility((2 == data.status) ? View.VISIBLE : View.GONE);
			likeCountView.setText(ShineUIHelper$Digital.format(data.likeCount));
			shareCountView.setText(ShineUIHelper$Digital.format(data.commentCount));
		}
	}

	/**
	 * 设置画面显示
	 */
	public final void setVisibility(int visibility) {
		rootView.setVisibility(visibility);
	}
}
