/*
 * Shows how many of the 140 feedback characters remain, but only once ten or fewer are left.
 */
package com.cm.show.pages.setting;

import android.text.Editable;

import com.cm.show.ui.ShineUIHelper.SimpleTextWatcher;

final class FeedbackTextWatcher extends SimpleTextWatcher {
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Example: 135 typed gives 5 left, so "5" shows; 120 typed gives 20, so the count is
        // blank.
        if (140 - s.toString().length() > 10) {
            activity.messageCountView.setText("");
        } else {
            activity.messageCountView.setText("" + (140 - s.toString().length()));
        }
    }
}
