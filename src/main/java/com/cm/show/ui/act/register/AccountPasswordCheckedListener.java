/*
 * Passes the compound button's checked state to the layout's updatePasswordInputType, so toggling
 * the button switches how the password input is shown.
 */
package com.cm.show.ui.act.register;

import android.widget.CompoundButton;

final class AccountPasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AccountPasswordLayout layout;

    AccountPasswordCheckedListener(AccountPasswordLayout accountPasswordLayout) {
        this.layout = accountPasswordLayout;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.layout.updatePasswordInputType(isChecked);
    }
}
