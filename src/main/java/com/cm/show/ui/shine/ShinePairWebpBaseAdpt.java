/*
 * List adapter base that shows its items two per row: items holds the flat sequence, and adapter
 * position n maps to the items at indexes 2n and 2n+1. getItem returns that pair as a new
 * DataPair, and getCount rounds up so an odd last item gets a row of its own. Constructing an
 * adapter also initialises Fresco with the application context and pipeline config.
 */
package com.cm.show.ui.shine;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cm.show.application.ShowApplication;
import com.facebook.comparison.configs.imagepipeline.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class ShinePairWebpBaseAdpt<T> extends BaseAdapter {
    public Map<String, T> itemMap;
    public List<T> items;
    public Context context;

    public ShinePairWebpBaseAdpt(Context context) {
        this.context = context;
        // Fresco is initialised on every construction, using the application context rather than
        // the one passed in.
        Fresco.initialize(ShowApplication.getContext(), ImagePipelineConfigFactory.getImagePipelineConfig(ShowApplication.getContext()));
        this.itemMap = new HashMap<>();
        this.items = new LinkedList<>();
    }

    public void release() {
        this.context = null;
        // After release both collections are empty, so getCount returns 0 and getPair returns null
        // for every position.
        this.items.clear();
        this.itemMap.clear();
    }

    @Override
    public int getCount() {
        int size = this.items.size();
        // Rounds up, so 5 items give 2 + 1 = 3 rows.
        return (size / 2) + (size % 2);
    }

    public final T getItemAt(int n) {
        int size = this.items.size();
        if (n < 0 || n >= size) {
            return null;
        }
        return this.items.get(n);
    }

    public final ShinePairWebpBaseAdpt$DataPair getPair(int n) {
        if (n < 0 || n >= this.getCount()) {
            return null;
        }
        int n2 = n * 2;
        int n3 = n2 + 1;
        int size = this.items.size();
        if (n2 < 0 || n2 >= size) {
            return null;
        }
        ShinePairWebpBaseAdpt$DataPair dataPair = new ShinePairWebpBaseAdpt$DataPair(this);
        dataPair.first = this.items.get(n2);
        if (n3 < size) {
            // With 5 items, row 2 gets items[4] as first and second stays null.
            dataPair.second = this.items.get(n3);
        }
        return dataPair;
    }

    @Override
    public Object getItem(int n) {
        return this.getPair(n);
    }

    @Override
    public long getItemId(int n) {
        return n;
    }

}
