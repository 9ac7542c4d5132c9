/*
 * Click handler bound to one tab position. It selects that tab on the strip, then tells the
 * strip's listener whether the click changed the selection.
 */
package com.cm.show.ui.base;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final BaseTabPagerStrip strip;
    final int position;

    TabClickListener(final BaseTabPagerStrip strip2, final int position2) {
        super();
        this.strip = strip2;
        this.position = position2;
    }

    @Override
    public final void onClick(final View v) {
        // Read before setCurrentTab, so the comparison below uses the tab selected before this
        // click.
        final int lastTab = this.strip.currentTab;
        this.strip.setCurrentTab(this.position);
        if (this.strip.onTabClickListener != null) {
            this.strip.onTabClickListener.onTabClicked(lastTab != this.position);
        }
    }
}
