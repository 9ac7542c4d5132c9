/*
 * Registers itself as the manager's query listener and starts a round when created. It then swaps
 * in the sorted categories each time a round finishes, and a tap opens the ranking for the tapped
 * type.
 */
package com.cm.show.ui.act.hotrank.category;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.cm.show.ui.act.hotrank.HotRankActivity;
import com.cm.show.ui.act.hotrank.category.data.HotRankBaseCategory;
import com.cmcm.shine.R;

import java.util.List;

/**
 * The Hot page of the home pager: one card per hot category (new girls, new boys, new videos)
 * with a preview; a card opens its ranked list.
 */
public final class HotRankCategoryView extends FrameLayout
        implements HotRankCategoryMgr$IQueryListener, AdapterView.OnItemClickListener {
    public static final String TAG = HotRankCategoryView.class.getSimpleName();
    public HotRankCategoryMgr manager = null;
    public HotRankCategoryAdpt adapter = null;
    private ListView listView;

    public HotRankCategoryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.hot_rank_category_view, this);
        listView = (ListView) findViewById(R.id.hot_rank_container);
        adapter = new HotRankCategoryAdpt(context, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        manager = HotRankCategoryMgr.getInstance();
        // Registration and the round start both go through the same handler queue, so the listener
        // is set before message 4 starts the round.
        Message message = manager.handler.obtainMessage(2);
        message.obj = this;
        manager.handler.sendMessage(message);
        query();
    }

    /**
     * Starts a new round of category requests.
     */
    public final void query() {
        if (manager != null) {
            // Message 4 resets any round still running before starting a new one.
            manager.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public final void onQueryFinished(final List<HotRankBaseCategory> categories) {
        // The list arrives on the manager's background thread, so the adapter is updated through
        // post on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null && manager != null) {
                    adapter.setCategories(categories);
                }
            }
        });
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HotRankBaseCategory category = adapter.getItem(position);
        if (category != null) {
            // The category's type byte is all that the opened ranking screen receives.
            HotRankActivity.start(getContext(), category.getType());
        }
    }
}
