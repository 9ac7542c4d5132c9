/*
 * Does for the password field what the account watcher does for the account. Each edit stores
 * whether the password is empty in passwordClearable, has the layout recompute validity, swaps the
 * password icon only on an empty/non-empty transition, and shows the eye toggle only while a
 * password is present.
 */
package com.cm.show.ui.act.register;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper;
import com.cmcm.shine.R;

final class AccountPasswordPasswordWatcher extends ShineUIHelper.SimpleTextWatcher {
    final AccountPasswordLayout layout;

    AccountPasswordPasswordWatcher(AccountPasswordLayout accountPasswordLayout) {
        this.layout = accountPasswordLayout;
    }

    @Override // com.cm.show.ui.ShineUIHelper.SimpleTextWatcher, android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Holds the previous emptiness, compared below so the icon is set only when it changes.
        boolean wasEmpty = this.layout.passwordClearable;
        this.layout.passwordClearable = TextUtils.isEmpty(this.layout.passwordEt.getText());
        this.layout.notifyValidState();
        if (wasEmpty != this.layout.passwordClearable) {
            this.layout.passwordIv.setImageResource(this.layout.passwordClearable ? R.drawable.account_password_layout_icon_password_uncheck : R.drawable.account_password_layout_icon_password_check);
        }
        // 4 (View.INVISIBLE) hides the toggle but keeps its space; 0 (View.VISIBLE) shows it.
        ShineUIHelper.setVisibility(this.layout.eyeCb, this.layout.passwordClearable ? 4 : 0);
        // While any error flag is set, each edit runs validatePassword and then refreshes the tip.
        if (this.layout.errorFlags != 0) {
            this.layout.validatePassword();
            this.layout.notifyErrorTip();
        }
    }
}
