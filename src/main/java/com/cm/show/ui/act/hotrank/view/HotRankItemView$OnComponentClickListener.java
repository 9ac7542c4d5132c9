/*
 * Callback receiving a byte component code and the clicked view.
 */
package com.cm.show.ui.act.hotrank.view;

import android.view.View;

public interface HotRankItemView$OnComponentClickListener {

    void onComponentClick(byte component, View v);
}
