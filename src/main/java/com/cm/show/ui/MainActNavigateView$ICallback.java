/*
 * A single-method callback that receives the byte code of a tapped navigation tab.
 */
package com.cm.show.ui;

public interface MainActNavigateView$ICallback {
	void onTabClick(byte tab);
}
