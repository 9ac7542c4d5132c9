/*
 * Pull-to-refresh list whose loading views are PersonalCenterLoadingLayout instances in vertical
 * orientation, with the pull indicator turned off. handleStyledAttributes builds both the header
 * and footer loading views through createLoadingLayout, so the layout type chosen there applies to
 * both ends.
 */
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

public class PersonalCenterListView extends PullToRefreshListView {

	protected PersonalCenterListView() {
		super(null);
	}

	@Override
	protected final void handleStyledAttributes(TypedArray attrs) {
		// Attribute 14 defaults to true; when it is false, no header or footer loading views are
		// built here.
		listViewExtrasEnabled = attrs.getBoolean(14, true);
		if (listViewExtrasEnabled) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

			// The header view is wrapped in a frame that is added as a list header with no data
			// and not selectable, so touches on it are not item clicks.
			FrameLayout frame = new FrameLayout(getContext());
			headerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_START, attrs);
			headerLoadingView.setVisibility(GONE);
			frame.addView(headerLoadingView, params);
			((ListView) refreshableView).addHeaderView(frame, null, false);
			((ListView) refreshableView).setOverScrollMode(OVER_SCROLL_NEVER);

			// The footer frame is only filled here; it is not attached to the list in this method.
			footerLoadingFrame = new FrameLayout(getContext());
			footerLoadingView = createLoadingLayout(getContext(), PullToRefreshBase$Mode.PULL_FROM_END, attrs);
			footerLoadingView.setVisibility(GONE);
			footerLoadingFrame.addView(footerLoadingView, params);

			// enable scrolling while refreshing unless the attribute sets it
			if (!attrs.hasValue(13)) {
				// This runs only when attribute 13 is absent; a value that is set is not read
				// here.
				setScrollingWhileRefreshingEnabled(true);
			}
		}

	}

	@Override
	protected final void updateUIForMode() {
		// The indicator is off before the base class rebuilds its UI for the current mode.
		setShowIndicator(false);
		super.updateUIForMode();
	}

	@Override
	protected final LoadingLayout createLoadingLayout(Context context, PullToRefreshBase$Mode mode, TypedArray attrs) {
		LoadingLayout layout = new PersonalCenterLoadingLayout(context, mode, PullToRefreshBase$Orientation.VERTICAL, attrs);
		// Each new layout starts invisible, whichever end it serves.
		layout.setVisibility(View.INVISIBLE);
		return layout;
	}
}
