/*
 * Recolors the phone layout's passwordLine on focus changes: the selected color while the watched
 * view is focused and the unselected color once focus leaves.
 */
package com.cm.show.ui.act.register;

import android.content.res.Resources;
import android.view.View;

import com.cmcm.shine.R;

final class PhoneAccountFocusListener implements View.OnFocusChangeListener {
    final PhoneAccountPasswordLayout layout;

    PhoneAccountFocusListener(PhoneAccountPasswordLayout phoneAccountPasswordLayout) {
        this.layout = phoneAccountPasswordLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Resources resources = this.layout.getResources();
        this.layout.passwordLine.setBackgroundColor(resources.getColor(hasFocus ? R.color.shine_register_line_selected : R.color.shine_register_line_unselected));
    }
}
