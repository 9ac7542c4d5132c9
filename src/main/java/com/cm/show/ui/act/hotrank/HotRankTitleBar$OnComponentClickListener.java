/*
 * Callback the title bar invokes when its back area is tapped.
 */
package com.cm.show.ui.act.hotrank;

public interface HotRankTitleBar$OnComponentClickListener {
    void onBackClick();
}
