/*
 * Click listener that opens the account verification screen and then removes the header view that
 * offered it.
 */
package com.cm.show.pages.main.adapter;

import android.view.View;

import com.cm.show.ui.act.register.ShineAccountVerifyAct;

/**
 * 账号认证
 * 
 */
final class VerifyAccountClickListener implements android.view.View.OnClickListener {
	final WallFallPagerAdapter adapter;
	final View view;

	VerifyAccountClickListener(WallFallPagerAdapter wallfallpageradapter, View view1) {
		adapter = wallfallpageradapter;
		view = view1;
	}

	public final void onClick(View view1) {
		// The activity is started first; then the stored header view, not the clicked one, is
		// removed.
		ShineAccountVerifyAct.start(adapter.activity);
		WallFallPagerAdapter.removeHeaderView(adapter, view);
	}
}
