/*
 * Runs one tick of the resend countdown on the main thread. Each tick advances the activity's
 * countdownSeconds and either shows the seconds left with the resend text disabled or, from 60 on,
 * restores the resend label and enables it.
 */
package com.cm.show.ui.act.register;

import com.cmcm.shine.R;

final class VerifyCodeCountdownRunnable implements Runnable {
    final VerifyCodeCountdownTask task;

    VerifyCodeCountdownRunnable(VerifyCodeCountdownTask verifyCodeCountdownTask) {
        this.task = verifyCodeCountdownTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.activity.countdownSeconds++;
        if (this.task.activity.countdownSeconds < 60 && this.task.activity.resentText != null) {
            this.task.activity.resentText.setTextColor(-6710887);
            // The time left is 60 minus the count, so after 15 ticks the text reads "45s".
            this.task.activity.resentText.setText(String.valueOf(60 - this.task.activity.countdownSeconds) + "s");
            this.task.activity.resentText.setEnabled(false);
            return;
        }
        this.task.activity.resentText.setTextColor(-36567);
        this.task.activity.resentText.setText(R.string.resent_identifying_code);
        this.task.activity.resentText.setEnabled(true);
    }
}
