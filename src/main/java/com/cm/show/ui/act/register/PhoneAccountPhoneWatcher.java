/*
 * On every phone number edit, records in accountLayoutVisible whether the number is empty and has
 * the layout update form status. It switches between the plain and selected account icons only on
 * a transition, and shows the clear view only while a number is present.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

final class PhoneAccountPhoneWatcher extends ShineUIHelper.SimpleTextWatcher {
    final PhoneAccountPasswordLayout layout;

    PhoneAccountPhoneWatcher(PhoneAccountPasswordLayout phoneAccountPasswordLayout) {
        this.layout = phoneAccountPasswordLayout;
    }

    @Override // com.cm.show.ui.ShineUIHelper.SimpleTextWatcher, android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Holds the previous emptiness; comparing it with the new value avoids resetting the icon
        // on every keystroke.
        boolean wasEmpty = this.layout.accountLayoutVisible;
        this.layout.accountLayoutVisible = TextUtils.isEmpty(this.layout.accountEditText.getText());
        this.layout.updateFormStatus();
        if (wasEmpty != this.layout.accountLayoutVisible) {
            this.layout.accountIcon.setImageResource(this.layout.accountLayoutVisible ? R.drawable.phone_register_account_ico : R.drawable.phone_register_account_selected_ico);
        }
        // 4 (View.INVISIBLE) hides the clear view without collapsing its space.
        ShineUIHelper.setVisibility(this.layout.clearView, this.layout.accountLayoutVisible ? 4 : 0);
        // Any nonzero validationState makes each edit run validateAccount and then refresh the tip.
        if (this.layout.validationState != 0) {
            this.layout.validateAccount();
            this.layout.updateErrorTip();
        }
    }
}
