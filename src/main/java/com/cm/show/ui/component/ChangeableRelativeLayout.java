/*
 * A RelativeLayout that forwards every size change to one optional listener after its own
 * handling. It implements SizeChangedNotifier.
 */
package com.cm.show.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cm.show.ui.base.SizeChangedNotifier;
import com.cm.show.ui.base.SizeChangedNotifier$OnSizeChangedListener;

public final class ChangeableRelativeLayout extends RelativeLayout implements
		SizeChangedNotifier {
	private SizeChangedNotifier$OnSizeChangedListener sizeListener;

	public ChangeableRelativeLayout(final Context context) {
		super(context);
	}

	public ChangeableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected final void onDetachedFromWindow() {
		// The listener is dropped on detach, so it must be set again if the view is attached once
		// more.
		this.sizeListener = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onSizeChanged(final int w, final int h,
			final int oldw, final int oldh) {
		// The parent handles the change first, then the same four values are passed to the
		// listener.
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.sizeListener != null) {
			this.sizeListener.onSizeChanged(w, h, oldw, oldh);
		}
	}

	public final void setOnSizeChangedListener(
			final SizeChangedNotifier$OnSizeChangedListener listener) {
		// Holds only one listener: a new call replaces the previous one, and null stops
		// forwarding.
		this.sizeListener = listener;
	}
}
