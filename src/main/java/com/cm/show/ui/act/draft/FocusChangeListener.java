package com.cm.show.ui.act.draft;

import android.view.View;

/**
 * The description of the draft preview: the keyboard closes when it loses focus.
 */
final class FocusChangeListener implements View.OnFocusChangeListener {
    final DraftPreviewActivity activity;

    FocusChangeListener(DraftPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.hideKeyboard();
        }
    }
}
