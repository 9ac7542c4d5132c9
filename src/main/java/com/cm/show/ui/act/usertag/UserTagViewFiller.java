/*
 * Rebuilds a UserTagLayout's children from its adapter, one view per position. Each position first
 * looks in the layout's two-level cache for a live weakly held view. It passes that view to
 * getView as convertView, or null when there is none. Only freshly created views are stored back,
 * and every resulting view is appended in position order.
 */
package com.cm.show.ui.act.usertag;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

final class UserTagViewFiller implements Runnable {

    final UserTagLayoutObserver observer;

    UserTagViewFiller(UserTagLayoutObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        // The adapter is read when the task runs, not when it was posted.
        final int count = observer.layout.adapter.getCount();
        for (int a = 0; a < count; a++) {
            final int type = observer.layout.adapter.getItemViewType(a);
            // The group for a view type is created on first use; item 3 of type 1 lives at
            // viewCache[1][3].
            SparseArray<WeakReference<View>> group = observer.layout.viewCache.get(type);
            if (group == null) {
                group = new SparseArray<>();
                observer.layout.viewCache.put(type, group);
            }

            WeakReference<View> cached = group.get(a);
            View viewToRecycle;
            // A reference whose view was collected is removed, so the position is treated as
            // uncached.
            if (cached == null || (viewToRecycle = cached.get()) == null) {
                if (null != cached) {
                    group.remove(a);
                }
                viewToRecycle = null;
            }

            final View view;
            if (viewToRecycle == null) {
                view = observer.layout.adapter.getView(a, null, observer.layout);
                // Only views made with a null convertView are cached; a view getView returns for a
                // recycled one is not stored.
                group.put(a, new WeakReference<>(view));
            } else {
                view = observer.layout.adapter.getView(a, viewToRecycle, observer.layout);
                // A view can have one parent, so it is detached before addView; removeView does
                // nothing if it is not a child.
                observer.layout.removeView(view);
            }
            observer.layout.addView(view);
        }
    }
}
