/*
 * Keeps the search button and clear area in step with the input: non-empty text gives the yellow
 * background, a clickable button and a visible clear area, and empty text reverses all three.
 */
package com.cm.show.ui.act.search;

import android.graphics.drawable.ShapeDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cm.show.ui.ShineUIHelper;

final class SearchBarTextWatcher implements TextWatcher {
    /**
     * Background used while the input has text; inactiveDrawable is used while it is empty.
     */
    final ShapeDrawable bgDrawable;

    final ShapeDrawable inactiveDrawable;

    final SearchBar searchBar;

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        // nothing
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        // The length is read from the EditText untrimmed, so input of only spaces still enables
        // the button, though getKeyWord then yields an empty keyword and no search is sent.
        if (searchBar.inputEdit.getText().toString().length() > 0) {
            searchBar.searchButton.setBackgroundDrawable(bgDrawable);
            searchBar.searchButton.setClickable(true);
            ShineUIHelper.setVisibility(searchBar.clearLayout, View.VISIBLE);
        } else {
            searchBar.searchButton.setBackgroundDrawable(inactiveDrawable);
            searchBar.searchButton.setClickable(false);
            ShineUIHelper.setVisibility(searchBar.clearLayout, View.INVISIBLE);
        }

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // nothing
    }

    SearchBarTextWatcher(SearchBar searchBar,ShapeDrawable actionBackground,ShapeDrawable inactiveBackground) {
        this.searchBar = searchBar;
        bgDrawable = actionBackground;
        inactiveDrawable = inactiveBackground;
    }
}
