/*
 * Handles a resend click: clears the error tip and the typed code, starts the resend countdown,
 * then asks the activity to send a new code.
 */
package com.cm.show.ui.act.register;

import android.view.View;

import com.cm.show.pages.login.utils.TimerTextViewUtil;

final class AccountVerifyResendClickListener implements View.OnClickListener {
    final ShineAccountVerifyAct activity;

    AccountVerifyResendClickListener(ShineAccountVerifyAct shineAccountVerifyAct) {
        this.activity = shineAccountVerifyAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.showErrorTip(0, 0);
        this.activity.codeEdit.setText("");
        TimerTextViewUtil timerUtil = this.activity.resendTimer;
        if (timerUtil.timeCount != null) {
            timerUtil.timeCount.start();
        } else {
            // The TimeCount is created on the first click and then kept in the timer utility, so
            // later clicks restart that same countdown instead of making new ones.
            timerUtil.timeCount = new TimerTextViewUtil.TimeCount(timerUtil);
            timerUtil.timeCount.start();
        }
        this.activity.sendVerifyCode();
    }
}
