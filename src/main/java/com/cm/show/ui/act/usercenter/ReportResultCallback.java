/*
 * Passes a request's result code to the activity's handler as message 7, where 0 shows the
 * report-success toast and any other value the request-failed toast.
 */
package com.cm.show.ui.act.usercenter;

import android.os.Message;

import com.cm.show.ui.request.ShinePostBaseRequest$IRequestCallback;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

final class ReportResultCallback implements ShinePostBaseRequest$IRequestCallback {
    final UserCenterAct activity;

    ReportResultCallback(UserCenterAct act) {
        activity = act;
    }

    @Override
    public final void onResult(ShinePostBaseRequest$Result result) {
        // A null result sends 2, so it is reported as a failure; the byte is boxed into the Byte
        // that the handler's instanceof check expects.
        byte response = 2;

        if (result != null) {
            response = result.code;
        }

        Message message = activity.handler
                .obtainMessage(7);
        message.obj = response;
        activity.handler.sendMessage(message);
    }
}
