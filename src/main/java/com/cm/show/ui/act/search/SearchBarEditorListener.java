/*
 * Fires the search component id on the bar's listener when the keyboard's Done or Send action is
 * used or Enter is pressed in the search field.
 */
package com.cm.show.ui.act.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchBarEditorListener implements TextView.OnEditorActionListener {
    final SearchBar searchBar;

    SearchBarEditorListener(SearchBar searchBarView) {
        searchBar = searchBarView;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the ACTION_DOWN of an Enter key event counts, so one key press sends one search.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                || event != null
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (null != searchBar.clickListener) {
                // search
                searchBar.clickListener.onComponentClick((byte) 3);
            }
        }
        // Returning false leaves the action unconsumed, so the editor still does its default
        // handling.
        return false;

    }
}
