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
	 * no item clicks. The end layout goes into its own frame footerLoadingFrame, and over-scroll is turned off.
	 */
	@Override
	protected final void handleStyledAttributes(TypedArray attrs) {
		listViewExtrasEnabled = attrs.getBoolean(14, true);
		if (listViewExtrasEnabled) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			FrameLayout frame = new FrameLayout(getContext());
			headerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_START, attrs);
			headerLoadingView.setVisibility(GONE);
			frame.addView(headerLoadingView, params);
			((ListView) refreshableView).addHeaderView(frame, null, false);
			((ListView) refreshableView).setOverScrollMode(OVER_SCROLL_NEVER);

			footerLoadingFrame = new FrameLayout(getContext());
			footerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_END, attrs);
			footerLoadingView.setVisibility(GONE);
			footerLoadingFrame.addView(footerLoadingView, params);

			// enable scrolling while refreshing unless the attribute sets it
			if (!attrs.hasValue(13)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}

	}

	/**
	 * The indicator is turned off before super.updateUIForMode() runs.
	 */
	@Override
	protected final void updateUIForMode() {
		setShowIndicator(false);
		super.updateUIForMode();
	}

	/**
	 * Builds both the start and end layouts, vertical whatever the list's own orientation.
	 */
	@Override
	protected final LoadingLayout createLoadingLayout(Context context, PullToRefreshBase$Mode mode, TypedArray attrs) {
		LoadingLayout layout = new OtherFlipLoadingLayout(context, mode, PullToRefreshBase$Orientation.VERTICAL, attrs);
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}
}
