/*
 * Callback that receives a clicked title-bar component and its numeric ID.
 */
package com.cm.show.ui.shine;

import android.view.View;

public interface ShineActCustomTitleLayout$OnComponentClicked {
	void onComponentClick(View component, byte componentID);
}
