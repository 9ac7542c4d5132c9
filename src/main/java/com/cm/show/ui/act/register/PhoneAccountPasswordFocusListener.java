/*
 * On focus changes, recolors both the account underline and the country code divider with the same
 * color: the selected color while the view is focused and the unselected color otherwise. This
 * keeps the two lines matching.
 */
package com.cm.show.ui.act.register;

import android.content.res.Resources;
import android.view.View;

import com.cmcm.shine.R;

final class PhoneAccountPasswordFocusListener implements View.OnFocusChangeListener {
    final PhoneAccountPasswordLayout layout;

    PhoneAccountPasswordFocusListener(PhoneAccountPasswordLayout phoneAccountPasswordLayout) {
        this.layout = phoneAccountPasswordLayout;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        Resources resources = this.layout.getResources();
        this.layout.accountLine.setBackgroundColor(resources.getColor(hasFocus ? R.color.shine_register_line_selected : R.color.shine_register_line_unselected));
        this.layout.countryCodeDivider.setBackgroundColor(resources.getColor(hasFocus ? R.color.shine_register_line_selected : R.color.shine_register_line_unselected));
    }
}
