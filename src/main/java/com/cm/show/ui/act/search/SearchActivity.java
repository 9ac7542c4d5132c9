/*
 * Hosts the user search screen: a SearchBar, a result list fed by SearchAdapter, and placeholder
 * views for the initial, searching and empty states. Bar clicks go to
 * SearchActivityComponentListener, which sends a search request. SearchRequestCallback hands the
 * response to SearchHandler, which fills the adapter and sets viewState. updateViewState must run
 * after every viewState change, because it shows the view that matches the state.
 */
package com.cm.show.ui.act.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_search_static;
import com.cm.show.ui.shine.IShineBaseHandlerTarget;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

public class SearchActivity extends ShineBaseActivity implements IShineBaseHandlerTarget {
    /**
     * The four view states; updateViewState shows exactly one of the four content views for each
     * value from 0 to 3 and hides all of them for any other value.
     */
    static final byte VIEW_STATE_INITIAL = 0;

    static final byte VIEW_STATE_SEARCHING = 1;

    static final byte VIEW_STATE_RESULT = 2;

    static final byte VIEW_STATE_EMPTY = 3;

    public static void start(Context context) {
        Intent intent = ShineBaseActivity.createIntent(context, SearchActivity.class, (byte) 1);
        context.startActivity(intent);
    }

    SearchAdapter adapter;

    SearchHandler handler;

    SearchBar searchBar;

    /**
     * Written by SearchActivityComponentListener and SearchHandler; a new value only takes effect
     * once updateViewState is called.
     */
    byte viewState = VIEW_STATE_INITIAL;

    private RelativeLayout searchingLayout;

    private LinearLayout emptyLayout;

    private PullToRefreshListView resultList;

    private ImageView initialImage;

    private FrameLayout listContainer;

    /**
     * Page-origin value converted for the search reporter; every search statistic sent from this
     * screen carries it.
     */
    byte fromPage;

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
    	// The page-from value is set before the base onCreate2 runs, so it is already in place
    	// during that call.
    	setPageFrom((byte) 14);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Views, listeners and the handler are set up only when readPageFromIntent returns true;
        // otherwise these fields stay null.
        if (readPageFromIntent()) {
            handler = new SearchHandler(this, this);

            searchBar = (SearchBar) findViewById(R.id.search_bar);
            searchBar.setOnComponentClickListener(new SearchActivityComponentListener(this));
            
            initialImage = (ImageView) findViewById(R.id.search_initial_iv);
            searchingLayout = (RelativeLayout) findViewById(R.id.search_ing_layout);
            emptyLayout = (LinearLayout) findViewById(R.id.search_empty_layout);
            listContainer = (FrameLayout) findViewById(R.id.search_list_container);

            resultList = (PullToRefreshListView) findViewById(R.id.search_result_listview);
            resultList.setMode(PullToRefreshBase$Mode.DISABLED);
            resultList.setOnItemClickListener(new SearchResultClickListener(this));

            adapter = new SearchAdapter(this);
            resultList.setAdapter(adapter);

            // Starts in VIEW_STATE_INITIAL, so only the initial image is visible.
            updateViewState();
            showSoftInput2(null);

            fromPage = ShineInfocReporter$shine_search_static.convertPageFrom(pageFrom);
            // Reports the screen opening as action 0; a sent search reports 1, a successful
            // response 2 and a failed one 3.
            ShineInfocReporter.reportSearchStatic(fromPage, (byte) 0, 0);
        }
    }

    final void updateViewState() {
        // Hidden views use INVISIBLE rather than GONE, so they keep their layout space.
        ShineUIHelper.setVisibility(initialImage, VIEW_STATE_INITIAL == viewState ? View.VISIBLE : View.INVISIBLE);
        ShineUIHelper.setVisibility(searchingLayout, VIEW_STATE_SEARCHING == viewState ? View.VISIBLE : View.INVISIBLE);
        ShineUIHelper.setVisibility(emptyLayout, VIEW_STATE_EMPTY == viewState ? View.VISIBLE : View.INVISIBLE);
        ShineUIHelper.setVisibility(listContainer, VIEW_STATE_RESULT == viewState ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final boolean isReleased() {
        return isFinishing();
    }

}
