/*
 * Handles the editor action on DetailActivity's comment input: it reports a reply click, sends the
 * comment, hides the input and clears its text.
 */
package com.cm.show.pages.detail;

import android.view.KeyEvent;
import android.widget.TextView;

import com.cm.show.pages.detail.util.DetailInfoC;

final class DetailEditorActionListener implements TextView.OnEditorActionListener {
    final DetailActivity activity;

    DetailEditorActionListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyevent) {
        DetailInfoC.reportReplayClick();
        activity.sendComment();
        activity.hideInput();
        activity.inputFragment.setInputText("");
        // Returning false leaves the action unconsumed, so default editor handling still runs.
        return false;
    }
}
