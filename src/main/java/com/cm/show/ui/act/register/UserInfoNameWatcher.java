/*
 * Keeps the activity's nickname up to date while the name is typed. It also clears an earlier
 * invalid mark on the next edit and rechecks the done button.
 */
package com.cm.show.ui.act.register;

import android.text.Editable;
import android.text.TextWatcher;

final class UserInfoNameWatcher implements TextWatcher {
    final RegisterUserInfoAct activity;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    UserInfoNameWatcher(RegisterUserInfoAct registerUserInfoAct) {
        this.activity = registerUserInfoAct;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a name of only spaces is stored as an empty string.
        this.activity.nickname = this.activity.nicknameEdit.getText().toString().trim();
        // Only when the nickname is marked invalid does an edit call resetNicknameValid and put
        // the field back into STATE_SELECTED with 0.
        if (!this.activity.nicknameValid) {
            this.activity.resetNicknameValid();
            this.activity.updateNicknameState(RegisterUserInfoAct.STATE_SELECTED, 0);
        }
        this.activity.updateDoneButtonState();
    }
}
