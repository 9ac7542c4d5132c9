/*
 * Timer task whose run executes on the Timer's own thread, so it only posts a
 * VerifyCodeCountdownRunnable through MainThreadHandler and leaves all view updates to that
 * runnable.
 */
package com.cm.show.ui.act.register;

import com.cm.common.run.MainThreadHandler;

import java.util.TimerTask;

final class VerifyCodeCountdownTask extends TimerTask {
    final VerifyIdentifyingCodeAct activity;

    VerifyCodeCountdownTask(VerifyIdentifyingCodeAct verifyIdentifyingCodeAct) {
        this.activity = verifyIdentifyingCodeAct;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        MainThreadHandler.post(new VerifyCodeCountdownRunnable(this));
    }
}
