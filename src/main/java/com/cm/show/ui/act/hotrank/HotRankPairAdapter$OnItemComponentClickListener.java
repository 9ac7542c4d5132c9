/*
 * Receives item component clicks with position, component type, view and card slot.
 */
package com.cm.show.ui.act.hotrank;

import android.view.View;

public interface HotRankPairAdapter$OnItemComponentClickListener {
    void onItemComponentClick(int i, byte b, View view, byte b2);
}
