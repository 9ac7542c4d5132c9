/*
 * Routes data-cache change notifications to the pager view by source. Source 1 goes to
 * onCachedResultChanged, source 2 goes to onJustShineChanged, and any other source is ignored.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.ui.act.main.data.MainDataCacheMgr;

public final class MainShinePagerView$1
        implements MainDataCacheMgr.OnDataChangedObserver {
    final MainShinePagerView view;

    public MainShinePagerView$1(MainShinePagerView view) {
        this.view = view;
    }

    @Override
    public final void onDataChanged(byte source, byte type, Object data) {
        if (1 == source) {
            MainShinePagerView.onCachedResultChanged(view, type, data);
        } else if (2 == source) {
            MainShinePagerView.onJustShineChanged(view, type, data);
        }
    }
}
