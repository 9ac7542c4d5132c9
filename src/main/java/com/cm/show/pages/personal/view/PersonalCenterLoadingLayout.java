package com.cm.show.pages.personal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;
import com.cm.pulltorefresh.internal.RotateLoadingLayout;

/**
 * Loading layout of the personal center list: the spinning image of the standard layout over a
 * transparent background, so the header picture behind it stays visible.
 */
@SuppressLint("ViewConstructor")
public class PersonalCenterLoadingLayout extends RotateLoadingLayout {

	public PersonalCenterLoadingLayout(Context context, PullToRefreshBase$Mode mode,
			PullToRefreshBase$Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);
		setBackgroundColor(0);
	}
}
