/*
 * Keeps the host Activity in a field from onActivityCreated until onDestroy, so subclasses can use
 * it in between; before and after, it is null.
 */
package com.cm.show.ui.shine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 可以重用的Fragment基类，可以使用其中所持有的Activity引用
 */
public class ShineBaseFragment extends Fragment {
	/** 所属Activity的强引用 */
	protected Activity activity;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//获取所属Activity的强引用
		this.activity = getActivity();
	}
	
	@Override
	public void onDestroy() {
		//释放Activity的强引用
		this.activity = null;
		super.onDestroy();
	}
}
