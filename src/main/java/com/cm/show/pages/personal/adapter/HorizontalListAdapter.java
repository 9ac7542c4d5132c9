/*
 * Lays out every view of a ListAdapter side by side in a horizontal LinearLayout, with no
 * scrolling or view reuse of its own. setAdapter moves the data observer from the old adapter to
 * the new one and rebuilds. The observer rebuilds again on each change or invalidation.
 */
package com.cm.show.pages.personal.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows every view of a list adapter in one horizontal row, rebuilt whenever the adapter's data
 * changes; the new layout is requested through a queued LayoutRequester.
 */
public class HorizontalListAdapter extends LinearLayout {
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListAdapter(Context context) {
        this(context, null);
    }

    public HorizontalListAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its later changes no longer rebuild this
        // row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.observer);
        }
        rebuild();
    }

    final void rebuild() {
        removeAllViews();
        if (this.adapter != null) {
            for (int i = 0; i < this.adapter.getCount(); i++) {
                // No convertView is offered, so the adapter gets no old view to reuse on a
                // rebuild.
                addView(this.adapter.getView(i, null, this));
            }
        }
        // The layout request is posted, so it runs after the current pass has finished.
        post(new LayoutRequester(this));
    }
}
