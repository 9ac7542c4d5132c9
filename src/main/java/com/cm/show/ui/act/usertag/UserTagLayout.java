/*
 * A flow layout whose children come from a BaseAdapter. setAdapter swaps in one shared observer
 * and fires a change, and the observer posts a filler that rebuilds the children. viewCache holds
 * weak references to views created earlier, keyed by view type and then by position, so later
 * rebuilds can hand them back to getView.
 */
package com.cm.show.ui.act.usertag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import com.cm.show.ui.ShineFlowLayout;

import java.lang.ref.WeakReference;

public class UserTagLayout extends ShineFlowLayout {

    /**
     * One observer instance for the whole lifetime, so unregistering the old adapter removes
     * exactly the observer that was registered.
     */
    private final DataSetObserver dataSetObserver = new UserTagLayoutObserver(this);
    BaseAdapter adapter;
    /**
     * Outer key is the adapter's item view type, inner key the item position; weak references let
     * views the layout no longer holds be collected.
     */
    final SparseArray<SparseArray<WeakReference<View>>> viewCache = new SparseArray<>();

    public UserTagLayout(Context context) {
        this(context, null);
    }

    public UserTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropping the cache on detach releases every cached view reference before the view leaves
        // the window.
        viewCache.clear();
        super.onDetachedFromWindow();
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this
        // layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;
        // The adapter must be non-null here, since it is used without a check.
        this.adapter.registerDataSetObserver(dataSetObserver);
        // Firing a change at once runs onChanged, so the children are rebuilt from the new adapter
        // without waiting for the caller to notify.
        this.adapter.notifyDataSetChanged();
    }

}
