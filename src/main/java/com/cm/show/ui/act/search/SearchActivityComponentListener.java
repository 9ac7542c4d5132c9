/*
 * Turns SearchBar component clicks into activity actions: id 1 finishes the screen, id 3 starts a
 * search, and every other id, including the clear id 2, does nothing here.
 */
package com.cm.show.ui.act.search;

import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.act.search.request.SearchRequest;

import android.text.TextUtils;

final class SearchActivityComponentListener implements SearchBar$OnComponentClickListener {
    final SearchActivity activity;

    SearchActivityComponentListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public final void onComponentClick(byte comid) {
        switch (comid) {
        case 1: // back
            activity.finishWithAnimation();
            break;

        case 3: // search
            // getKeyWord trims the input, so text made only of spaces gives an empty keyword and
            // no search is sent.
            final String keyword = activity.searchBar.getKeyWord();
            if (!TextUtils.isEmpty(keyword)) {
                activity.hideSoftInput();
                // With no network the search is dropped and viewState is left unchanged.
                if (activity.checkNetworkAvailable()) {
                    // The searching state is shown before the request goes out; SearchHandler
                    // replaces it when the response arrives.
                    activity.viewState = SearchActivity.VIEW_STATE_SEARCHING;
                    activity.updateViewState();

                    SearchRequest request = new SearchRequest(keyword);
                    request.send(new SearchRequestCallback(activity));

                    ShineInfocReporter.reportSearchStatic(activity.fromPage, (byte) 1, 0);
                }
            }
            break;

        default:
            break;
        }
    }
}
