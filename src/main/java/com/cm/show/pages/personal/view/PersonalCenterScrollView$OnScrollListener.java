/*
 * Receives the scroll view's new vertical offset on each scroll change.
 */
package com.cm.show.pages.personal.view;

public abstract interface PersonalCenterScrollView$OnScrollListener {
	public abstract void onScrolled(int scrollY);
}
