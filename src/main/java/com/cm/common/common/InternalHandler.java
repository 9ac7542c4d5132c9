/*
 * Handler that receives task messages: what 1 marks the task FINISHED, what 2 calls the empty
 * finish hook, and other codes are ignored.
 */
package com.cm.common.common;

import android.os.Handler;
import android.os.Message;

final class InternalHandler extends Handler {
    private InternalHandler() {
    }

    InternalHandler(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message message) {
        // The cast runs before the switch, so each message must carry an AsyncTaskResult or null.
        AsyncTaskResult asyncTaskResult = (AsyncTaskResult) message.obj;
        switch (message.what) {
            case 1:
                AsyncTask.finish(asyncTaskResult.task);
                return;
            case 2:
                AsyncTask.onFinishHook();
                return;
            default:
                return;
        }
    }
}
