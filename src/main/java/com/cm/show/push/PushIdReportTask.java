/*
 * Runnable that reports one push id through PushUtil.reportSampled; PushNotificationReceiver runs
 * it on the background pool after handling a push intent.
 */
package com.cm.show.push;

import com.cm.show.application.ShowApplication;
import com.cmcm.push.PushUtil;

final class PushIdReportTask implements Runnable {
    final PushNotificationReceiver receiver;
    final String pushId;

    PushIdReportTask(PushNotificationReceiver receiver, String pushId) {
        this.receiver = receiver;
        this.pushId = pushId;
    }

    @Override
    public final void run() {
        // The application context is used, and 2 and 100 are passed as fixed arguments.
        PushUtil.getInstance().reportSampled(ShowApplication
                .getContext(), pushId, 2, 100);
    }
}
