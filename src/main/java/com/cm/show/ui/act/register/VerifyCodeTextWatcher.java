/*
 * Updates the verification code screen after each edit. An empty code disables the bottom button
 * and shows the unchecked icon, and any text enables the button and shows the checked icon.
 */
package com.cm.show.ui.act.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.cmcm.shine.R;

final class VerifyCodeTextWatcher implements TextWatcher {
    final VerifyIdentifyingCodeAct activity;

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    VerifyCodeTextWatcher(VerifyIdentifyingCodeAct verifyIdentifyingCodeAct) {
        this.activity = verifyIdentifyingCodeAct;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Reads the final Editable, so insertions and deletions are both handled the same way. The
        // icon and button are set on every edit, not only when emptiness changes.
        if (TextUtils.isEmpty(editable.toString())) {
            this.activity.bottomButton.setEnabled(false);
            this.activity.leftImage.setImageResource(R.drawable.verify_identifying_code_layout_icon_uncheck);
            return;
        }
        this.activity.bottomButton.setEnabled(true);
        this.activity.leftImage.setImageResource(R.drawable.verify_identifying_code_layout_icon_checked);
    }
}
