/*
 * Relays watermark synthesis events for one share request to the manager's handler. Progress goes
 * to the request's listener as a fraction. Once the request is cancelled or finished, the first
 * progress callback posts a task to stop the tool. Success and error both send message 6, with the
 * outcome carried in the request's resultPath and in arg1.
 */
package com.cm.show.share;

import android.os.Message;

import com.cm.show.media.process.util.SynthesisTool.OnSynthesisListener;
import com.cm.show.share.SnsShareRequest.State;

final class SnsShareSynthesisListener implements OnSynthesisListener {
    final SnsShareManager manager;
    final SnsShareRequest request;

    private boolean posted;

    SnsShareSynthesisListener(SnsShareManager manager, SnsShareRequest request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void onProgress(long fixed, long total) {
        if (request.cancelled || request.finished) {
            // The posted flag means the stop task is queued once, however many progress callbacks
            // arrive after the cancel.
            if (!posted) {
                posted = true;
                manager.handler.post(new SynthesisStopTask(this));
            }
            return;
        }

        request.listener.onStateChanged(State.WATERMARK_PROGRESS, null, (1f * fixed) / total);
    }

    @Override
    public final void onSuccess(String outPath) {
        request.resultPath = outPath;

        Message msg = manager.handler.obtainMessage(6);
        msg.obj = request;
        manager.handler.sendMessage(msg);
    }

    @Override
    public final void onError(int code) {
        // A null resultPath marks failure for the handler, and arg1 holds the tool's error code.
        // On success arg1 keeps obtainMessage's default of 0.
        request.resultPath = null;

        Message msg = manager.handler.obtainMessage(6);
        msg.obj = request;
        msg.arg1 = code;
        manager.handler.sendMessage(msg);
    }

}
