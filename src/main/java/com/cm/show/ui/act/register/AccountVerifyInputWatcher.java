/*
 * On each edit of the verification code field, clears any error tip by calling showErrorTip with
 * zeros, and enables the submit button only while the code field holds text.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;

final class AccountVerifyInputWatcher extends ShineUIHelper.SimpleTextWatcher {
    final ShineAccountVerifyAct activity;

    AccountVerifyInputWatcher(ShineAccountVerifyAct shineAccountVerifyAct) {
        this.activity = shineAccountVerifyAct;
    }

    @Override // com.cm.show.ui.ShineUIHelper.SimpleTextWatcher, android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.showErrorTip(0, 0);
        this.activity.submitButton.setEnabled(!TextUtils.isEmpty(this.activity.codeEdit.getText()));
    }
}
