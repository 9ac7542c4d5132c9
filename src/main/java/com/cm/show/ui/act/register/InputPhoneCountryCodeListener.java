/*
 * Opens the country selection screen when the country code is tapped. The choice comes back
 * through the activity's onActivityResult under request code 2305, so that handler must check the
 * same value.
 */
package com.cm.show.ui.act.register;

import android.content.Intent;

final class InputPhoneCountryCodeListener implements PhoneAccountPasswordLayout$OnClickCountryCodeListener {
    final InputPhoneNumberAct activity;

    InputPhoneCountryCodeListener(InputPhoneNumberAct inputPhoneNumberAct) {
        this.activity = inputPhoneNumberAct;
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnClickCountryCodeListener
    public final void onCountryCodeClick() {
        Intent intent = new Intent();
        intent.setClass(this.activity, RegisterSelectCountryActivity.class);
        this.activity.startActivityForResult(intent, 2305);
    }
}
