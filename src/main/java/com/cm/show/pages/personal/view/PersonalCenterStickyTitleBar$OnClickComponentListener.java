/*
 * Receives the view id of the title-bar component that was clicked.
 */
package com.cm.show.pages.personal.view;

public abstract interface PersonalCenterStickyTitleBar$OnClickComponentListener {
	public abstract void onComponentClick(int id);
}
