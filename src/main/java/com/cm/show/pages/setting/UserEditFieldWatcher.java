/*
 * Watches the name field on the user edit screen and calls UserEditActivity.updateMenuColor on
 * every text change. It passes the new text and the activity's originalName, and the before and
 * after callbacks do nothing.
 */
package com.cm.show.pages.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class UserEditFieldWatcher implements TextWatcher {
    final UserEditActivity activity;
    
    UserEditFieldWatcher(final UserEditActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }
    
    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        // The comparison value is originalName here, while BioCountTextWatcher passes originalDesc
        // through the same method.
        UserEditActivity.updateMenuColor(this.activity, charSequence.toString(), this.activity.originalName);
    }
}
