package com.cm.show.pages.personal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.pulltorefresh.internal.LoadingLayout;

/**
 * Pull-to-refresh list whose loading layouts are OtherFlipLoadingLayout instances. They are always
 * built vertical and start invisible.
 */
public class OtherPullToRefreshListView extends PullToRefreshListView {

	protected OtherPullToRefreshListView() {
		super(null);
	}

	/**
	 * When attribute 14 is true (the default), the start layout goes into a list header that takes
	 * no item clicks. The end layout goes into its own frame g, and over-scroll is turned off.
	 */
	@Override
	protected final void a(TypedArray attrs) {
		h = attrs.getBoolean(14, true);
		if (h) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			FrameLayout frame = new FrameLayout(getContext());
			e = a(getContext(), PullToRefreshBase$Mode.PULL_FROM_START, attrs);
			e.setVisibility(GONE);
			frame.addView(e, params);
			((ListView) b_2).addHeaderView(frame, null, false);
			((ListView) b_2).setOverScrollMode(OVER_SCROLL_NEVER);

			g = new FrameLayout(getContext());
			f = a(getContext(), PullToRefreshBase$Mode.PULL_FROM_END, attrs);
			f.setVisibility(GONE);
			g.addView(f, params);

			// enable scrolling while refreshing unless the attribute sets it
			if (!attrs.hasValue(13)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}

	}

	/**
	 * The indicator is turned off before super.f() runs.
	 */
	@Override
	protected final void f() {
		setShowIndicator(false);
		super.f();
	}

	/**
	 * Builds both the start and end layouts, vertical whatever the list's own orientation.
	 */
	@Override
	protected final LoadingLayout a(Context context, PullToRefreshBase$Mode mode, TypedArray attrs) {
		LoadingLayout layout = new OtherFlipLoadingLayout(context, mode, PullToRefreshBase$Orientation.VERTICAL, attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}
}
