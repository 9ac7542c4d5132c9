/*
 * Receives the new and old width and height after a view is resized.
 */
package com.cm.show.ui.base;

public interface SizeChangedNotifier$OnSizeChangedListener {

	void onSizeChanged(int w, int h, int oldw, int oldh);
}
