/*
 * Keeps the account field's decorations in step with its text on each edit. It stores whether the
 * account text is empty in the shared layout's accountClearable flag, has the layout recompute
 * form validity, swaps the account icon, and shows the clear button only while text is present.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

final class AccountPasswordAccountWatcher extends ShineUIHelper.SimpleTextWatcher {
    final AccountPasswordLayout layout;

    AccountPasswordAccountWatcher(AccountPasswordLayout accountPasswordLayout) {
        this.layout = accountPasswordLayout;
    }

    @Override // com.cm.show.ui.ShineUIHelper.SimpleTextWatcher, android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saves the previous emptiness so the icon below is reset only when emptiness actually
        // flips, not on every keystroke.
        boolean wasEmpty = this.layout.accountClearable;
        this.layout.accountClearable = TextUtils.isEmpty(this.layout.accountTv.getText());
        this.layout.notifyValidState();
        if (wasEmpty != this.layout.accountClearable) {
            this.layout.accountIv.setImageResource(this.layout.accountClearable ? R.drawable.account_password_layout_icon_account_uncheck : R.drawable.account_password_layout_icon_account_check);
        }
        // 4 is View.INVISIBLE, so the clear button keeps its space when hidden; 0 is View.VISIBLE.
        ShineUIHelper.setVisibility(this.layout.clearIv, this.layout.accountClearable ? 4 : 0);
        // While any error flag is set, each edit runs validateAccount and then refreshes the tip,
        // so the tip tracks the new text.
        if (this.layout.errorFlags != 0) {
            this.layout.validateAccount();
            this.layout.notifyErrorTip();
        }
    }
}
