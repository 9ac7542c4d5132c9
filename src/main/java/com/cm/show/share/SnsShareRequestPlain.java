/*
 * Holds a share target and its state listener; clear drops both references.
 */
package com.cm.show.share;

public final class SnsShareRequestPlain {
    public SnsShare share;
    public SnsShareRequest.OnStateChangedListener listener;

    public final void clear() {
        share = null;
        listener = null;
    }
}
