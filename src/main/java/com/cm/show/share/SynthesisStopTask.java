/*
 * Runnable posted on the share manager's handler that releases the synthesis tool once a request
 * is cancelled or finished.
 */
package com.cm.show.share;

import com.cm.show.media.process.util.SynthesisTool;

final class SynthesisStopTask implements Runnable {
    final SnsShareSynthesisListener owner;

    SynthesisStopTask(SnsShareSynthesisListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        SynthesisTool.release();
    }
}
