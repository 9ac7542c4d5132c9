/*
 * Watches the bio text field of the user edit screen. Each edit recomputes how many of the 140
 * allowed characters remain. It also passes the new text and the activity's original description
 * to UserEditActivity.updateMenuColor.
 */
package com.cm.show.pages.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class BioCountTextWatcher implements TextWatcher {
    final UserEditActivity activity;
    
    BioCountTextWatcher(final UserEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        // the remaining count of the 140-character limit is shown only when 10 or fewer are left
        if (140 - editable.toString().length() > 10) {
            this.activity.descriptionCountText.setText("");
        }
        else {
            // For example, 135 typed characters show 5. A text longer than 140 shows a negative
            // number such as -1.
            this.activity.descriptionCountText.setText("" + (140 - editable.toString().length()));
        }
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // TextWatcher calls this before afterTextChanged, so the menu update sees the same text
        // that the count is then computed from.
        UserEditActivity.updateMenuColor(this.activity, charSequence.toString(), this.activity.originalDesc);
    }
}
