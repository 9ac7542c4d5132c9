/*
 * Reacts to adapter changes for one UserTagLayout. A change clears the children and posts a
 * rebuild. Invalidation clears both the children and the view cache.
 */
package com.cm.show.ui.act.usertag;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

final class UserTagLayoutObserver extends DataSetObserver {

    final UserTagLayout layout;

    UserTagLayoutObserver(UserTagLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChanged() {
        layout.removeAllViews();

        final BaseAdapter adapter = layout.adapter;
        if (adapter != null) {
            // Filling is posted to the layout's queue, so the children are added after this
            // callback returns.
            layout.post(new UserTagViewFiller(this));
        }
    }

    @Override
    public final void onInvalidated() {
        // Unlike onChanged, the cache is cleared as well, so no stale view is reused.
        layout.viewCache.clear();
        layout.removeAllViews();
    }
}
