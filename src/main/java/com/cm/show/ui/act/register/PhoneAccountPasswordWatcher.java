/*
 * Each edit of the phone form's password stores whether the password is empty in
 * passwordLayoutVisible, lets the layout recompute form status, and swaps the password icon only
 * when emptiness flips. It also shows the eye checkbox only while a password exists.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

final class PhoneAccountPasswordWatcher extends ShineUIHelper.SimpleTextWatcher {
    final PhoneAccountPasswordLayout layout;

    PhoneAccountPasswordWatcher(PhoneAccountPasswordLayout phoneAccountPasswordLayout) {
        this.layout = phoneAccountPasswordLayout;
    }

    @Override // com.cm.show.ui.ShineUIHelper.SimpleTextWatcher, android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Holds the previous emptiness, compared after the update so the icon is only reset on a
        // change.
        boolean wasEmpty = this.layout.passwordLayoutVisible;
        this.layout.passwordLayoutVisible = TextUtils.isEmpty(this.layout.passwordEditText.getText());
        this.layout.updateFormStatus();
        if (wasEmpty != this.layout.passwordLayoutVisible) {
            this.layout.passwordIcon.setImageResource(this.layout.passwordLayoutVisible ? R.drawable.account_password_layout_icon_password_uncheck : R.drawable.account_password_layout_icon_password_check);
        }
        ShineUIHelper.setVisibility(this.layout.eyeCheckBox, this.layout.passwordLayoutVisible ? 4 : 0);
        // Only bit 2 of validationState triggers revalidation here: with validationState 1 an edit
        // skips it, and with 2 or 3 it runs validatePassword and refreshes the tip.
        if ((this.layout.validationState & 2) == 2) {
            this.layout.validatePassword();
            this.layout.updateErrorTip();
        }
    }
}
