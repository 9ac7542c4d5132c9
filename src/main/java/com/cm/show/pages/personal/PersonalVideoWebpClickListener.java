/*
 * Opens the detail page for the tapped video. The source value comes from the owning view's page:
 * page 1 gives 5, page 2 gives 6, and any other page gives 0.
 */
package com.cm.show.pages.personal;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cm.show.pages.detail.util.DetailHelper;

/**
 * 个人中心视频视频字段点击监听
 */
final class PersonalVideoWebpClickListener implements View.OnClickListener {
	final PersonalVideoWebpView view;
	final PersonalVideoWebpView$Data data;

	PersonalVideoWebpClickListener(PersonalVideoWebpView view, PersonalVideoWebpView$Data data) {
		this.view = view;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		int which = 0;
		if (1 == view.page) {
			which = 5;
		} else if (2 == view.page) {
			which = 6;
		}
		Context context = view.getContext();
		// An Activity context starts the detail page for a result with request code 17185; any
		// other context uses the preview start instead.
		if (context instanceof Activity) {
			// 直接启动详情页
			DetailHelper.startDetailForResult((Activity) context, 17185, this.data.resId, this.data.title, this.data.url, this.data.staticUrl, which, "0");
		} else {
			DetailHelper.startDetailWithPreview(context, this.data.resId, this.data.title, this.data.url, this.data.staticUrl, which, "0");
		}
	}
}
