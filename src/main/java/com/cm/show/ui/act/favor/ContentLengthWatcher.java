/*
 * Text watcher for the favor message input. It enables the OK button only while the input holds at
 * least one character, and it shows how many of 140 characters remain.
 */
package com.cm.show.ui.act.favor;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentLengthWatcher implements TextWatcher{

    final SendFavorActivity activity;

    ContentLengthWatcher (SendFavorActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged (CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged (CharSequence s, int start, int before, int count) {
        if (activity.contentInput.getText().toString().length() > 0) {
            activity.okButton.setEnabled(true);
        } else {
            activity.okButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged (Editable s) {
        // This uses the trimmed text, while the button check does not: two spaces enable OK but
        // still show 140, and 10 letters show 130.
        int length = activity.getContent().length();
        /* remaining characters out of 140 */
        activity.lengthView.setText(String.valueOf(140 - length));
    }
}
